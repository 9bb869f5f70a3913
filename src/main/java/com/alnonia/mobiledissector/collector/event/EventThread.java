/*
 * Records one event on a worker thread. Built with an event id, it finishes a timed event through
 * EventManager.endEvent; otherwise it stores a plain event through EventHandler.handleEvent. In
 * both cases it then runs the current policy. The whole run holds CacheLock, and any exception is
 * passed to ExceptionSender instead of escaping the thread.
 */
package com.alnonia.mobiledissector.collector.event;

import android.content.Context;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.CacheLock;

public class EventThread implements Runnable {
    private Context _context;
    private String _action;
    private String _category;
    private String _label;
    private int _value;
    /**
     * -1 means no timed event; only the first constructor sets another value.
     */
    private int _eventId = -1;
    private Boolean _isTimeEvent;
    /**
     * The extension fields keep "-" when the five-argument constructor is used.
     */
    private String _ex1 = "-";
    private String _ex2 = "-";

    public EventThread(Context context, int eventId)
    {
        this._context = context;
        this._eventId = eventId;
        this._isTimeEvent = true;
    }

    public EventThread(Context context,String action,String category,String label,int value) {
        this._context = context;
        this._action = action;
        this._label = label;
        this._value = value;
        this._category = category;
        this._isTimeEvent = false;
    }

    public EventThread(Context context,String action,String category,String label,int value,String ex1,String ex2) {
        this._context = context;
        this._action = action;
        this._label = label;
        this._value = value;
        this._category = category;
        this._isTimeEvent = false;
        this._ex1 = ex1;
        this._ex2 = ex2;
    }

    @Override
    public void run() {
        try {
            CacheLock.lock();
            EventHandler eventHandler = new EventHandler();
            // Both conditions are checked, so a timed thread built with id -1 falls through to
            // handleEvent with its unset, null action, category and label.
            if(_isTimeEvent && _eventId != -1)
            {
                EventManager.endEvent(_eventId,_context);
            }
            else {
                eventHandler.handleEvent(_context,_action,_label,_value,_category,_ex1,_ex2);
            }
            // Runs after either branch, so the policy sees the command just stored.
            eventHandler.processPolicy(_context);
        } catch (Exception ex) {
            ExceptionSender exSender = new ExceptionSender(_context);
            exSender.handleError(ex.getLocalizedMessage(), Constant.ERROR, ex, _context);
        }
        finally {
            // Released in finally, so an exception in either branch or in the policy still
            // releases the lock.
            CacheLock.unlock();
        }
    }
}
