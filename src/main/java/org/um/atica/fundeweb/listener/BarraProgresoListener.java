/*
 * Turns BarraProgresoEvent objects into calls on the ControladorVisual singleton, choosing the
 * call by event type and the target bar by the event source. The static helpers build the event
 * and hand it to whatever listener they are given, so worker threads can report progress without
 * touching screen code. A null listener makes the helpers do nothing.
 */
package org.um.atica.fundeweb.listener;

import java.util.EventObject;

import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Lister controlar los cambios de las barras de progreso de la ventanas.
 * 
 */
public class BarraProgresoListener extends EventListener {

	@Override
	public void notify(EventObject event) {

		// Any other kind of EventObject is ignored without error.
		if (event instanceof BarraProgresoEvent) {
			BarraProgresoEvent barraProgresoEvent = (BarraProgresoEvent) event;
			switch (barraProgresoEvent.getEventType()) {
				case RESET:
					ControladorVisual.getInstance().resetBarraProgreso(getSource(barraProgresoEvent));
					break;
				case INIT:
					// Unboxes valor, minimo and maximo, so an INIT event built without all three
					// throws NullPointerException here; only the label may be null.
					ControladorVisual.getInstance().initBarraProgreso(getSource(barraProgresoEvent),
						barraProgresoEvent.getValor().intValue(), barraProgresoEvent.getMinimo().intValue(),
						barraProgresoEvent.getMaxim0().intValue(), barraProgresoEvent.getLabel());
					break;
				case INCREMENT:
					ControladorVisual.getInstance().incrementaBarraInstalacion(getSource(barraProgresoEvent),
						barraProgresoEvent.getValor());
					break;
				case VIEW_MAXIMUN:
					ControladorVisual.getInstance().viewMaximunValuetBarraProgreso(getSource(barraProgresoEvent));
					break;
				case SET_LABEL:
					ControladorVisual.getInstance().setTextoLblBarraProgreso(getSource(barraProgresoEvent),
						barraProgresoEvent.getLabel());
					break;
				// DECREMENT, VIEW_MINIMUN and NOTHING land here and change nothing on screen.
				default:
					break;
			}
		}
	}

	public ControladorVisual.BarraProgreso getSource(BarraProgresoEvent barraProgresoEvent) {
		// Throws ClassCastException when the source is not a BarraProgreso; every static helper
		// below passes one.
		return (ControladorVisual.BarraProgreso) barraProgresoEvent.getSource();
	}

	/**
	 * Sends an event with no data, which is enough for RESET and VIEW_MAXIMUN.
	 */
	public static void notifyBarraProgresoEvent(EventListener eventListener,
		ControladorVisual.BarraProgreso barraProgreso, BarraProgresoEvent.BarraProgresoEventType eventTypt) {
		notifyBarraProgresoEvent(eventListener, barraProgreso, eventTypt, null, null, null, null);

	}

	public static void notifyBarraProgresoEvent(EventListener eventListener,
		ControladorVisual.BarraProgreso barraProgreso, BarraProgresoEvent.BarraProgresoEventType eventTypt,
		String label) {
		notifyBarraProgresoEvent(eventListener, barraProgreso, eventTypt, null, label, null, null);

	}

	/**
	 * Used for INCREMENT, where valor is the step; the worker threads pass 1 for each finished
	 * phase.
	 */
	public static void notifyBarraProgresoEvent(EventListener eventListener,
		ControladorVisual.BarraProgreso barraProgreso, BarraProgresoEvent.BarraProgresoEventType eventTypt,
		Integer valor) {
		notifyBarraProgresoEvent(eventListener, barraProgreso, eventTypt, valor, null, null, null);

	}

	public static void notifyBarraProgresoEvent(EventListener eventListener,
		ControladorVisual.BarraProgreso barraProgreso, BarraProgresoEvent.BarraProgresoEventType eventTypt,
		Integer valor, String label, Integer minimo, Integer maximo) {
		// The listener's notify runs directly on the calling thread, before this method returns.
		if (eventListener != null)
			eventListener.notify(new BarraProgresoEvent(barraProgreso, eventTypt, valor, label, minimo, maximo));
	}
}
