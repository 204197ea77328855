package com.cyveria.interfaceapplet;

import java.util.EventObject;

/**
 * A InterfaceComponentEvent event gets fired whenever a component 
 * changes its state.
 *
 * @see InterfaceComponentListener
 */

public class InterfaceComponentEvent extends EventObject 
{
  private String  command = null;
  private boolean stopEnable = false;
  private boolean forwardEnable = false;
  private boolean insertEnable = false;
  private boolean cutEnable = false;
  private boolean playEnable = false;
  private boolean openEnable = false;
  private boolean saveEnable = false;
  private boolean rewindEnable = false;
  private boolean pauseEnable = false;
  private boolean recordEnable = false;
  private String  param = null;

/**
 * Constructor of InterfaceComponentEvent
 *
 * @param source            component which fired the event
 */
  public InterfaceComponentEvent(Object source) 
  {
    super(source);
  }

/**
 * Constructor of InterfaceComponentEvent
 *
 * @param source            component which fired the event
 * @param command           command/param
 * @param param             optional param value for this command
 */
  public InterfaceComponentEvent(Object source, String command, String param) 
  {
    super(source);

    this.command = command;
    this.param   = param;
  }

/**
 * Evaluate if it is a command or the button status list
 *
 * @return    flag which determine that the event is a command
 */
  public boolean isCommand() 
  {
    if (command == null) 
	{
      return false;
    }
    return true;
  }

/**
 * Constructor of InterfaceComponentEvent
 *
 * @param source          component which fired the event
 * @param list            string with all the buttons status
 */
  public InterfaceComponentEvent(Object source, String list) 
  {
    super(source);

    cutEnable     = flagAt(0, list);
    forwardEnable = flagAt(1, list);
    insertEnable  = flagAt(2, list);
    openEnable    = flagAt(3, list);
    pauseEnable   = flagAt(4, list);
    playEnable    = flagAt(5, list);
    recordEnable  = flagAt(6, list);
    rewindEnable  = flagAt(7, list);
    saveEnable    = flagAt(8, list);
    stopEnable    = flagAt(9, list);
  }

/**
 * Determine if a button character is enabled or not
 *
 * @return  true if button is enabled
 */
  private boolean flagAt(int pos, String list) 
  {
    if (list.length() > pos) 
	{
      if (list.charAt(pos) == '1') 
	  {
        return true;
      } 
	} 

    return false;
  }

  public boolean isIsCutEnable() 
  {
    return cutEnable;
  }

  public boolean isIsForwardEnable() 
  {
    return forwardEnable;
  }

  public boolean isIsInsertEnable() 
  {
    return insertEnable;
  }

  public boolean isIsOpenEnable() 
  {
    return openEnable;
  }

  public boolean isIsPauseEnable() 
  {
    return pauseEnable;
  }

  public boolean isIsPlayEnable() 
  {
    return playEnable;
  }

  public boolean isIsRecordEnable() 
  {
    return recordEnable;
  }

  public boolean isIsRewindEnable() 
  {
    return rewindEnable;
  }

  public boolean isIsSaveEnable() 
  {
    return saveEnable;
  }

  public boolean isIsStopEnable() 
  {
    return stopEnable;
  }

  public String getCommand() 
  {
    return command;
  }

  public String getParam() 
  {
    return param;
  }

  public void setIsCutEnable(boolean isCutEnable) 
  {
    cutEnable = isCutEnable;
  }

  public void setIsForwardEnable(boolean isForwardEnable) 
  {
    forwardEnable = isForwardEnable;
  }

  public void setIsInsertEnable(boolean isInsertEnable) 
  {
    insertEnable = isInsertEnable;
  }

  public void setIsOpenEnable(boolean isOpenEnable) 
  {
    openEnable = isOpenEnable;
  }

  public void setIsPauseEnable(boolean isPauseEnable) 
  {
    pauseEnable = isPauseEnable;
  }

  public void setIsPlayEnable(boolean isPlayEnable) 
  {
    playEnable = isPlayEnable;
  }

  public void setIsRecordEnable(boolean isRecordEnable) 
  {
    recordEnable = isRecordEnable;
  }

  public void setIsRewindEnable(boolean isRewindEnable) 
  {
    rewindEnable = isRewindEnable;
  }

  public void setIsSaveEnable(boolean isSaveEnable) 
  {
    saveEnable = isSaveEnable;
  }

  public void setIsStopEnable(boolean isStopEnable) 
  {
    stopEnable = isStopEnable;
  }
}
