/*
 * Relays between interface controls and RPLib listeners. Action methods such as record, play or
 * save wrap one command in an RPLibEvent and pass it to dispatchRPLibEvent. Callbacks such as
 * setStatus_RP, setTimer_RP and the confirm methods turn incoming status into
 * InterfaceComponentEvents for component listeners. One shared instance is reached through
 * getInstance. RPLib events raised before any listener exists are queued and replayed later.
 * Status codes update currentProcess and voiceMessagesSaved, and dispatchStateChange then
 * rebroadcasts that state. Dialogs run on their own threads and answer through update, with
 * dialogKind recording which question is pending.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class Dispatcher implements Observer {
	/**
	 * Process states held in currentProcess; setStatus_RP maps codes 2 to STATE_ONE, 4 to
	 * STATE_TWO, and 5 and 10 to STATE_THREE.
	 */
	final static int STATE_ONE = 1;
	final static int STATE_TWO = 2;
	final static int STATE_THREE = 3;

	/**
	 * Set when status 3 sends its event; the next status that is not 3 sends a second event and
	 * clears the flag.
	 */
	boolean eventSent = false;
	
	boolean cutEnabled = false;
	
	/**
	 * Starts true; status 2 clears it and statuses 7 and 10 set it again; while it is true,
	 * STATE_TWO events mark saving as disabled.
	 */
	private boolean voiceMessagesSaved = true;
	
	private int currentProcess = STATE_TWO;
	
	private boolean closeOnUploaded = false;
	
	/**
	 * Library listeners, and the commands raised while none was registered, kept in arrival order
	 * until they are delivered.
	 */
	private transient Vector rpLibListeners = new Vector();
	private transient ArrayList pendingEvents = new ArrayList();
	/**
	 * Pending dialog kind: 0 for report_RP, 1 for confirmOpen, 2 for confirmRecord. A newer dialog
	 * overwrites it before an earlier one is answered.
	 */
	int dialogKind = 0;
	
	
	String userServerFolder= new String();
		
	private static Dispatcher instance = null;
	
	/**
	 * Creates the shared instance lazily, and only while Messages.branchFlag is 0; otherwise it
	 * returns the existing instance, which may be null.
	 */
	public static Dispatcher getInstance() {
		if (Messages.branchFlag == 0 && instance == null) {
			instance = new Dispatcher();
		}
		return instance;
	}
	
    public static void deleteInstance() {
    	instance = null;
    }
	
	/**
	 * Field initializers run before this body, so the listener list is still empty and these first
	 * component events reach no one; the state event is built only when Messages.loadedFlag is
	 * set.
	 */
	private Dispatcher() {
		try{
			InterfaceComponentEvent disableEvent=new InterfaceComponentEvent(this, decodeString(""));
			dispatchComponentEvent(disableEvent);
		}catch(Exception e){}
		if (Messages.loadedFlag)
		{
			dispatchStateChange();
		}
	}
	
    /**
     * Chooses the event for currentProcess; for STATE_TWO it also enables cut when cutEnabled is
     * true, and disables save while messages are saved.
     */
    private void dispatchStateChange() {
      InterfaceComponentEvent ice = null;
      
	  if (currentProcess == STATE_ONE) {
		ice = new InterfaceComponentEvent(this, decodeString(""));
	  }
	  if (currentProcess == STATE_THREE) {
		ice = new InterfaceComponentEvent(this, decodeString(""));
	  }
      else if (currentProcess == STATE_TWO) {
      	ice = new InterfaceComponentEvent(this, decodeString(""));
		if (cutEnabled) {
			ice.setIsCutEnable(true);
		}
		if (voiceMessagesSaved) {
			ice.setIsSaveEnable(false);
		}
      }
      dispatchComponentEvent(ice);
    }

    
    /**
     * Each of these control methods sends one fixed RPLib command with no arguments.
     */
    public void yes(){dispatchRPLibEvent(new RPLibEvent(this,decodeString(""), null, null));}

    public void no(){dispatchRPLibEvent(new RPLibEvent(this,decodeString(""), null, null));}
    
    public void stop(){dispatchRPLibEvent(new RPLibEvent(this,decodeString(""), null, null));}

    public void record(){dispatchRPLibEvent(new RPLibEvent(this,decodeString(""), null, null));}

    public void play(){dispatchRPLibEvent(new RPLibEvent(this,decodeString(""), null, null));}

    public void pause(){dispatchRPLibEvent(new RPLibEvent(this,decodeString(""), null, null));}

    /**
     * Builds the path as userServerFolder plus inputString, and sends nothing when the input is
     * null or empty; when Messages.branchFlag is not 0 these checks are skipped and an empty path
     * is sent.
     */
    public void open(String inputString) {
    	String filePath = new String();
    	if(Messages.branchFlag == 0){
	    	if (!userServerFolder.equals("") ) 
				filePath = filePath + userServerFolder + "" ;
			if (inputString==null)
				return;
			if (inputString.equals(""))
				return;
			filePath = filePath + inputString;
		}
		String outputFile = filePath;
     	dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), outputFile, null));
    }
    
    public void openDisk() {dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));}
    
    public void saveDisk() {dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));}
    
    /**
     * With no Messages.closingParam set, starts the upload dialog thread and stops there while
     * branchFlag is 0; otherwise it saves straight to closingParam, which may be null.
     */
    public void save() {	
    	if(Messages.closingParam == null){
			UploadDialogThread udt = new UploadDialogThread();
			udt.setParams(this);
			new Thread(udt).start();
			if(Messages.branchFlag == 0) return;
    	}
   		save(Messages.closingParam);
    }

    public void save(String link) {
    	// A null link is replaced with a default value, and a link equal to one fixed value,
    	// ignoring case, sends nothing.
    	if(link == null) link = decodeString("");
    	if(link.equalsIgnoreCase(decodeString(""))) return;
		dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), link, null));
	}
    
    public void cut() {dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));}

    public void insert() {dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));}

    public void rewind() {dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));}

    public void forward() {dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));}

    public void setall(boolean propertybool) {
		// The flag is stored before the command is sent, so status handling that runs later sees
		// the new value.
		Messages.enabledFlag = propertybool;
    	dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), String.valueOf(propertybool), null));
    }

    public void setspeed(int speed) {
    	dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), String.valueOf(speed), null));
    }
    
	
    public void update(Observable observable, Object obj) {
		// Routes by the observable's class name, ignoring case: one class's answer goes to
		// confirmReceived as an Integer, another's goes to save as a String link.
		if (observable.getClass().getName().equalsIgnoreCase(decodeString("")))
			confirmReceived(obj);
		if (observable.getClass().getName().equalsIgnoreCase(decodeString("")))
			save((String)obj);
	}
    
    
	public void setStatus_RP(String value, String message) {
		// The value has to parse as an int, or NumberFormatException is thrown before any state
		// changes.
		int val = Integer.parseInt(value);
		if (val == 2) {
		  currentProcess = STATE_ONE; 
		  voiceMessagesSaved = false;
		}
		if (val == 5) 
		  currentProcess = STATE_THREE; 
		if (val == 4) 
		  currentProcess = STATE_TWO; 
		if (val == 10) {
		  voiceMessagesSaved = true;
		  currentProcess = STATE_THREE; 
		}
		// Status 7 marks messages saved, turns enabling back on if it was off, and opens the
		// closing URL if closeOnUploaded or Messages.linkEnabled is set.
		if (val == 7) {
			Messages.trialFlag = true;
			voiceMessagesSaved = true;
			if(!Messages.enabledFlag){
				Messages.enabledFlag = true;
				setall(Messages.enabledFlag);
				// Here enabledFlag has just been set to true, so this passes "false".
				setFragmentBool(String.valueOf(!Messages.enabledFlag)); 
			}
			if(closeOnUploaded)
				InterfaceApplet.openURL(Messages.constructClosingURL(Messages.closingUrl, com.cyveria.voice.rpapplet.Messages.getInstance().parameters));
			else if(Messages.linkEnabled)
				InterfaceApplet.openURL(Messages.constructClosingURL(Messages.closingUrl, com.cyveria.voice.rpapplet.Messages.getInstance().parameters));
		}
		if(val == 3)
		{
			InterfaceComponentEvent ice = new InterfaceComponentEvent(this, decodeString(""), decodeString(""));
			dispatchComponentEvent(ice);
			eventSent=true;
		}
		else if(eventSent)
		{
			InterfaceComponentEvent ice = new InterfaceComponentEvent(this, decodeString(""), decodeString(""));
			dispatchComponentEvent(ice);
			eventSent=false;
		}
		// Shows the text in an observer-less dialog only before the license is checked, and then
		// clears message so the final event carries empty text.
		if (val == 14) {
		  if (!Messages.licenseChecked) {
			DialogFrameThread ft = new DialogFrameThread();
			ft.setParams(null, message);
			message = "";
			new Thread(ft).start();
		  }
		}
		// Every status ends by rebroadcasting the process state and then sending the message text.
		dispatchStateChange();
		InterfaceComponentEvent ice = new InterfaceComponentEvent(this, decodeString(""), message);
    	dispatchComponentEvent(ice);
	}
	  
	public void report_RP(String title, String message) {
		// Does nothing once the license is checked; a dialog answer with dialogKind 0 is ignored
		// by confirmReceived.
		if (Messages.licenseChecked) {
		  return;
		}
		  
		DialogFrameThread ft = new DialogFrameThread();
		ft.setParams(this, message);
		dialogKind = 0;
		new Thread(ft).start();
	}
	  
	public void setTimer_RP(String strtime) {
          InterfaceComponentEvent event = new InterfaceComponentEvent(this, decodeString(""), strtime);
          dispatchComponentEvent(event);
	}
	  
	public void setTotal(String strtime) {
		InterfaceComponentEvent event = new InterfaceComponentEvent(this, decodeString(""), strtime);
		dispatchComponentEvent(event);
	}

    /**
     * Sets dialogKind to 1, so only an answer of 1 from this dialog leads to saveDisk.
     */
    public void confirmOpen(String title, String message) {
		if (Messages.licenseChecked) {
	 	  return;
		}
		try {
		  DialogFrameThread ft = new DialogFrameThread();
		  ft.setParams(this, message);

		  dialogKind = 1;
		  new Thread(ft).start();
		}
		catch (Exception e) {
		  System.out.println(decodeString("")+e);
		}
	}
	  
    /**
     * Sets dialogKind to 2, so either answer sends one of two RPLib commands.
     */
    public void confirmRecord(String title, String message) {
		if (Messages.licenseChecked) {
		  return;
		}
	 	try {
		  DialogFrameThread ft = new DialogFrameThread();
		  ft.setParams(this, message);

		  dialogKind = 2;
		  new Thread(ft).start();
		}
		catch (Exception e) {
		  System.out.println(decodeString("") + e);
		}
	}

    public void setFilename(String message)
	{
	}

	public void addName(String str){
		InterfaceComponentEvent event=new InterfaceComponentEvent(this, decodeString(""), str);
		dispatchComponentEvent(event);
	}
	  
	public void setRecordLevel(String str){
		InterfaceComponentEvent event = new InterfaceComponentEvent(this, decodeString(""), str);
		dispatchComponentEvent(event);
	}
	  
    public void confirmReceived(Object observable) {
		// Expects an Integer answer (1 or -1 from the dialog frame); any other type throws
		// ClassCastException.
		Integer combineRec = (Integer)observable;
		if (dialogKind == 2) {
		  if (combineRec.intValue() == 1) {
			dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));  
			return;
		  }
		  else {
			dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), null, null));  
		  	return;
		  }
		}  
		if (dialogKind != 1) return;
		if (combineRec.intValue() == 1) {
		  saveDisk();
		
		}
    }

	public void setFragmentBool(String bStr){ 
		InterfaceComponentEvent merge=null;
		// A match with the fixed value sends one event and sets enabledFlag to false; any other
		// string sends the other event and sets it to true; a null bStr throws
		// NullPointerException.
		if (bStr.equals(decodeString(""))) {
		  merge = new InterfaceComponentEvent(this, decodeString(""), decodeString(""));
		  Messages.enabledFlag = false;
		}
		else {
		  merge = new InterfaceComponentEvent(this, decodeString(""), decodeString(""));
		  Messages.enabledFlag = true;
		}
		dispatchComponentEvent(merge);
	}
	  
	public void setParameter(String param, String value) {
		dispatchRPLibEvent(new RPLibEvent(this, decodeString(""), param, value));
	}
	  
	  
    public void setUserServerFolder(String msg) {
	  	userServerFolder = msg;
    }
    public void openURL(URL url) {
		System.out.println(decodeString(""));
	}
    // delivers events that were queued before any listener was registered
    public synchronized void addRPLibListener(RPLibListener l) {
    	rpLibListeners.add(l);
    	// Replays queued events on the calling thread, each to every listener in order, then
    	// empties the queue.
    	if (pendingEvents.size() != 0) {
    		for (int j = 0; j < pendingEvents.size(); j++) {
			  	for (int i = 0; i < rpLibListeners.size(); i++) {
			      ((RPLibListener)rpLibListeners.elementAt(i)).messageReceived((RPLibEvent)pendingEvents.get(j));
			    }
    		}
    		pendingEvents.clear();
    	}
	}

    public synchronized void removeRPLibListener(RPLibListener l) {
		rpLibListeners.remove(l);
	}
	
    // queues the event while no listener exists, otherwise flushes the queue and delivers on separate threads
    protected synchronized void dispatchRPLibEvent(RPLibEvent rpEvent) {
    	int l = rpLibListeners.size();

    	if (l == 0) {
			// Appending at size() keeps the queue in arrival order.
			pendingEvents.add(pendingEvents.size(), rpEvent);
			return;
		}
		else {
	    	l = rpLibListeners.size();
	    	// Usually empty here, since addRPLibListener already flushes the queue; any queued
	    	// events are delivered on the calling thread before the new one.
	    	if (pendingEvents.size() != 0) {
	    		for (int j = 0; j < pendingEvents.size(); j++) {
				  	for (int i = 0; i < rpLibListeners.size(); i++) {
				      ((RPLibListener)rpLibListeners.elementAt(i)).messageReceived((RPLibEvent)pendingEvents.get(j));
				    }
	    		}
	    		pendingEvents.clear();
	    	}
    	}
    	// Each listener gets its own EventDeliveryThread, so this returns before delivery ends and
    	// the order across listeners is not fixed.
    	for (int i = 0; i < l; i++) {
      		RPLibListener listener = (RPLibListener)rpLibListeners.elementAt(i);
			
			
      		new EventDeliveryThread(this,listener,rpEvent).start();
    	}
    }
	

    private transient Vector interfaceComponentListeners = new
    Vector();

    public synchronized void
	addInterfaceComponentListener(InterfaceComponentListener l) {
		interfaceComponentListeners.add(l);
    }

    public synchronized void
	removeInterfaceComponentListener(InterfaceComponentListener l) {
		interfaceComponentListeners.remove(l);
    }


    /**
     * Calls updateVisibility on each listener, on the calling thread, in registration order.
     */
    protected void dispatchComponentEvent(InterfaceComponentEvent
								rpEvent) {
      if (interfaceComponentListeners == null) return;
      Vector targets;
	  
      targets = interfaceComponentListeners;
      int lim = targets.size();

      for (int i = 0; i < lim; i++) {
		InterfaceComponentListener listener = (InterfaceComponentListener)targets.elementAt(i);
		listener.updateVisibility(rpEvent);
      }
      
    }

    public boolean isVoiceMessagesSaved() {
      return voiceMessagesSaved;
    }

    public void setCloseOnUploaded(boolean close) {
      // When set, status 7 opens the closing URL even when Messages.linkEnabled is false.
      closeOnUploaded = close;
    }
    
    public int getCurrentProcess() {
      return currentProcess;
    }
	
	// XOR-decodes an encoded string literal with a five-character key
	private static String decodeString(String str) {
  	 char[] chars = str.toCharArray();
  	 int sz = chars.length;
  	 for (int i = 0; i < sz; i++) {
  	   switch (i % 5) {
  		 case 0:
  		   chars[i] ^= 'R';
  		   break;
  		 case 1:
  		   chars[i] ^= '~';
  		   break;
  		 case 2:
  		   chars[i] ^= 'b';
  		   break;
  		 case 3:
  		   chars[i] ^= 'm';
  		   break;
  		 case 4:
  		   chars[i] ^= 'x';
  		   break;
  	   }
  	 }
  	 return new String(chars);
   }
	
}
