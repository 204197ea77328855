package com.cyveria.interfaceapplet;

import java.util.EventObject;

/** 
 * Event sent to the interface panels.
 * <p>It carries either a command with its parameter, or the enabled state
 * of each button, so that each panel can enable or disable its own buttons accordingly.
 */
public class InterfaceComponentEvent extends EventObject {
    /**
     * the command, or null if this is a button state update.
     */
    private String command = null;
    
    private String param = null;

    /**
     * field that flags if the cut button is enabled.
     */
    private boolean cutEnable = false;
    
    /**
     * field that flags if the forward button is enabled.
     */
    private boolean forwardEnable = false;
    
    /**
     * field that flags if the insert button is enabled.
     */
    private boolean insertEnable = false;
    
    /**
     * field that flags if the open button is enabled.
     */
    private boolean openEnable = false;

    /**
     * field that flags if the pause button is enabled.
     */
    private boolean pauseEnable = false;
    
    /**
     * field that flags if the play button is enabled.
     */
    private boolean playEnable = false;
    
    /**
     * field that flags if the record button is enabled.
     */
    private boolean recordEnable = false;
    
    /**
     * field that flags if the rewind button is enabled.
     */
    private boolean rewindEnable = false;

    /**
     * field that flags if the save button is enabled.
     */
    private boolean saveEnable = false;
    
    /**
     * field that flags if the stop button is enabled.
     */
    private boolean stopEnable = false;

    /**
     * constructor to set the event source.
     * @param source event source
     */
    public InterfaceComponentEvent(Object source) {
	super(source);
    }
    
    /**
     * Constructor to set the command and the value.
     * @param source is the source of the event.
     * @param command is the command received.
     * @param param is the value received.
     */
    public InterfaceComponentEvent(Object source, String command, String param) {
	super(source);
	this.command = command;
	this.param = param;
    }
       
    /**
     * tells whether this event carries a command.
     * @return true if a command is set, false otherwise.
     */
    public boolean isCommand() {
	if (this.command == null) {
	    return false;
	}
	return true;
    }

    /**
     * constructor to set the source and buttons flags.
     * <p>Each character of enabledFlags is '1' when the button is enabled, in the order
     * cut, forward, insert, open, pause, play, record, rewind, save, stop.
     * @param source event source
     * @param enabledFlags button enabled flags
     */
    public InterfaceComponentEvent(Object source, String enabledFlags) {
	super(source);

	this.cutEnable = isFlagSet(0, enabledFlags);
	this.forwardEnable = isFlagSet(1,
				       enabledFlags);
	this.insertEnable = isFlagSet(2,
				      enabledFlags);
	this.openEnable = isFlagSet(3, enabledFlags);
	this.pauseEnable = isFlagSet(4,
				     enabledFlags);
	this.playEnable = isFlagSet(5, enabledFlags);
	this.recordEnable = isFlagSet(6,
				      enabledFlags);
	this.rewindEnable = isFlagSet(7,
				      enabledFlags);
	this.saveEnable = isFlagSet(8, enabledFlags);
	this.stopEnable = isFlagSet(9, enabledFlags);
    }

    /**
     * checks if the button flag is set.
     * @param flag button flag
     * @param enabledFlags button enabled flags.
     * @return true if the button is enabled and false otherwise.
     */
    private boolean isFlagSet(int flag, String enabledFlags) {
	if (enabledFlags.length() <= flag) {
	    return false;
	}
	char cflag = enabledFlags.charAt(flag);
	return (cflag == '1');
    }

    /**
     * cut flag enabled.
     * @return cutEnable
     */
    public boolean isIsCutEnable() {
	return this.cutEnable;
    }

    /**
     * forward flag enabled.
     * @return forwardEnable
     */
    public boolean isIsForwardEnable() {
	return this.forwardEnable;
    }

    /**
     * insert flag enabled.
     * @return insertEnable
     */
    public boolean isIsInsertEnable() {
	return this.insertEnable;
    }

    /**
     * open flag enabled.
     * @return openEnable
     */
    public boolean isIsOpenEnable() {
	return this.openEnable;
    }

    /**
     * pause flag enabled.
     * @return pauseEnable
     */
    public boolean isIsPauseEnable() {
	return this.pauseEnable;
    }

    /**
     * play flag enabled.
     * @return playEnable;
     */
    public boolean isIsPlayEnable() {
	return this.playEnable;
    }

    /**
     * record flag enabled.
     * @return recordEnable.
     */
    public boolean isIsRecordEnable() {
	return this.recordEnable;
    }

    /**
     * rewind flag enabled.
     * @return rewindEnable
     */
    public boolean isIsRewindEnable() {
	return this.rewindEnable;
    }

    /**
     * save flag enabled.
     * @return saveEnable
     */
    public boolean isIsSaveEnable() {
	return this.saveEnable;
    }

    /**
     * stop flag enabled.
     * @return stopEnable
     */
    public boolean isIsStopEnable() {
	return this.stopEnable;
    }
       
    /**
     * Get the command.
     * @return the command string.
     */
    public String getCommand() {
	return command;
    }

    /**
     * Get the param or value.
     * @return param
     */
    public String getParam() {
	return param;
    }
    
// setters

     /**
     * sets cutEnable.
     * @param cutEnable cutEnable
     */
    public void setIsCutEnable(boolean cutEnable) {
	this.cutEnable = cutEnable;
    }

    /**
     * sets forwardEnable.
     * @param forwardEnable forwardEnable
     */
    public void setIsForwardEnable(boolean forwardEnable) {
	this.forwardEnable = forwardEnable;
    }

    /**
     * sets insertEnable.
     * @param insertEnable insertEnable
     */
    public void setIsInsertEnable(boolean insertEnable) {
	this.insertEnable = insertEnable;
    }

    /**
     * sets openEnable
     * @param openEnable openEnable
     */
    public void setIsOpenEnable(boolean openEnable) {
	this.openEnable = openEnable;
    }

    /**
     * sets pauseEnable.
     * @param pauseEnable pauseEnable
     */
    public void setIsPauseEnable(boolean pauseEnable) {
	this.pauseEnable = pauseEnable;
    }

    /**
     * sets playEnable.
     * @param playEnable playEnable
     */
    public void setIsPlayEnable(boolean playEnable) {
	this.playEnable = playEnable;
    }

    /**
     * sets recordEnable.
     * @param recordEnable recordEnable
     */
    public void setIsRecordEnable(boolean recordEnable) {
	this.recordEnable = recordEnable;
    }

    /**
     * sets rewindEnable.
     * @param rewindEnable rewindEnable
     */
    public void setIsRewindEnable(boolean rewindEnable) {
	this.rewindEnable = rewindEnable;
    }

    /**
     * sets saveEnable.
     * @param saveEnable saveEnable
     */
    public void setIsSaveEnable(boolean saveEnable) {
	this.saveEnable = saveEnable;
    }

    /**
     * sets stopEnable.
     * @param stopEnable stopEnable
     */
    public void setIsStopEnable(boolean stopEnable) {
	this.stopEnable = stopEnable;
    }

     
}
