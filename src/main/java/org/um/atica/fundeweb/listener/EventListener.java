/*
 * Base for listeners that receive any EventObject through a single notify method.
 */
package org.um.atica.fundeweb.listener;

import java.util.EventObject;

/**
 * Listener abstracto de eventos.
 * 
 */
public abstract class EventListener implements java.util.EventListener {

	public abstract void notify(EventObject eventObject);
}
