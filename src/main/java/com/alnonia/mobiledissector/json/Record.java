/*
 * Wraps one cached upload unit: a JSON object with a "header" and a "commands" array. The getters
 * reparse those entries into new Header and CommandInfo objects, so changing what they return
 * leaves the record untouched, and setRecordSendTime therefore rebuilds the array and puts it
 * back. The launch command inside carries the dates: its occur date drives isExpired and its send
 * date is set before upload. recordToJSON serializes the record with each command's "__type"
 * written first.
 */
package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All data command JSON
 */
public class Record extends JSONObject {

	public Record() {
		super();
	}
	
	public Record(String record) throws JSONException {
		super(record);
	}
	
	public void setHeader(Header header) {
		try {
			put("header", header);
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
	}

	public void setCommands(CommandInfo commands) {
		try {
			put("commands", commands);
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
	}
	
	public Header getHeader()
	{
		Header header = null;
		try {
			// Reparses the stored value into a new Header, or logs and returns null when "header"
			// is absent.
			header = new Header(get("header").toString());
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
		return header;
	}

	public String getSessionId() throws JSONException
	{
		String session= null;
		Header header = getHeader();
		if(header != null){
			session = header.getSessionId();
		}
		return session;
	}

	public CommandInfo getCommands() {
		CommandInfo commands = null;
		try {
			commands = new CommandInfo(get("commands").toString());
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
		return commands;
	}
	
	public void setRecordSendTime() throws JSONException{
		setRecordSendTime(new Date());
	}
	
	public void setRecordSendTime(Date date) throws JSONException{
		CommandInfo commands = getCommands();
		LaunchCommand launchCommand = commands == null ? null : commands.getLaunchCommand();
		if(launchCommand!=null){
			launchCommand.setSendDate(date);
			// The updated launch command is appended after the other commands, so it ends up last,
			// and the old "commands" entry is replaced; without a launch command nothing changes.
			JSONArray newCommands = removeLaunchCommand(commands);
			newCommands.put(launchCommand);
			remove("commands");
			put("commands",newCommands);
		}
	}
	public Date getRecordDate()throws JSONException{
		Date date = null;
		CommandInfo commands = getCommands();
		LaunchCommand launchCommand = commands == null ? null : commands.getLaunchCommand();
		if(launchCommand != null) {
			date = launchCommand.getOccurDate();
		}
		return date;
	}

	public boolean isExpired() throws JSONException{
		Date now = new Date();
		Date date = getRecordDate();
		// A record with no commands or no launch command never expires.
		if(date == null){
			return false;
		}
		int time= (int)((now.getTime()-date.getTime())/1000);
		// Age in whole seconds against CACHETIMEOUT, 30 days or 2,592,000 s; e.g. a record 31 days
		// old (2,678,400 s) is expired.
		if(time > Constant.CACHETIMEOUT ){
			return true;
		}
		return false;
	}

	public String recordToJSON(){
		String json = null;
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("{");
			sb.append("\"header\":" + get("header").toString() + ",");		
			// Works on a reparsed copy because JSONObjectToString removes "__type" from the
			// objects it gets, which must not touch this record's own commands.
			CommandInfo commands = new CommandInfo(get("commands").toString());
			sb.append("\"commands\":[");		
			for (int i = 0; i < commands.length(); i++) {
				if(i > 0){
					sb.append(",");
				}
				sb.append(JSONObjectToString((JSONObject) commands.get(i)));
			}
			sb.append("]");
			sb.append("}");
			json=sb.toString();
		}catch(JSONException e){
			// A missing or malformed header or commands entry falls back to plain toString, where
			// key order is not controlled.
			json = toString();
		}
		return json;
	}

	/**
	 * Serializes the command with its "__type" key placed first.
	 * @param s command object, its "__type" key is removed
	 * @return JSON text of the command
	 */
	private String JSONObjectToString(JSONObject s){
		String json = null;
		try {
			String type = s.getString("__type");
			s.remove("__type");
			StringBuilder sb = new StringBuilder("{\"__type\":\"");
			// E.g. for {"__type":"x","a":1} the rest {"a":1} loses its "{" and gives
			// {"__type":"x","a":1}; with no other keys "{}" becomes "}" and the result is
			// {"__type":"x"}.
			sb.append(type).append(s.length() == 0 ? "\"" : "\",")
			.append(s.toString().substring(1));
			json=sb.toString();
		} catch (JSONException e) {
			json = s.toString();
		}
		return json;
	}
	private JSONArray removeLaunchCommand(JSONArray jsonArray) throws JSONException{
		JSONArray list = new JSONArray();
		int len = jsonArray.length();
		if (jsonArray != null) {
			for (int i=0;i<len;i++){
				JSONObject command = (JSONObject) jsonArray.get(i);
				String type = command.getString("__type");
				// Keeps each command not typed "launch:entity", in its original order.
				if(!type.equals("launch:entity")){
					list.put(jsonArray.get(i));
				}		 
			}
			return list;
		} 
		return list;
	} 

}
