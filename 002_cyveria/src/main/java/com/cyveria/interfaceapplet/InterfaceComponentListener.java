package com.cyveria.interfaceapplet;

/**
 * This interface must be implemented by objects which want to listen to 
 * interface components (such as buttons) event.
 *
 */
public interface InterfaceComponentListener 
{
  public void updateVisibility(
    InterfaceComponentEvent interfacecomponentevent);

}
