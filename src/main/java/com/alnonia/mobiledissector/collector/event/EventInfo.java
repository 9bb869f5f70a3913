/*
 * A plain mutable holder for one timed event, with no logic of its own. Its fields match
 * EventCommand's setters, except that value is an int here while EventCommand stores it as text.
 */
package com.alnonia.mobiledissector.collector.event;

import java.util.Date;

/**
 * A timed event between EventManager.startEvent and endEvent.
 */
public class EventInfo {
    private String action;
    private String category;
    private String label;
    /**
     * EventCommand.setValue takes a String, so this int has to be turned into text before it goes
     * into the JSON.
     */
    private int value;
    /**
     * Nothing in this class fills this field, so it stays null until setStartTime is called.
     */
    private Date startTime;
    private String extend1;
    private String extend2;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }
}
