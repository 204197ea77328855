/*
 * Contract for a panel that also listens for interface component events, holds a filename and a
 * patient name, and exposes its AWT component.
 */
package com.cyveria.interfaceapplet;

import java.awt.Component;

public interface CommonInterfacePanel extends InterfaceComponentListener {

  void setFilename(String filename);

  String getFilename();

  Component getPanel();

  void setPatientName(String patientName);

}
