/*
 * Carries an action string and an untyped payload in public, mutable fields.
 */
package com.veldalio.photocollage.other.util;

public class MessageEvent {
    public String action;
    public Object object;

    public MessageEvent(String action, Object object) {
        this.action = action;
        this.object = object;
    }
    
}
