/*
 * An empty class with only a no-argument constructor and no state.
 */
package com.cyveria.interfaceapplet;

public class Processor {

    public Processor() {
    }

}
