/*
 * Carries one progress-bar update as an immutable event: a type plus an optional value, label,
 * minimum and maximum. Each constructor fills the fields it takes and sets the rest to null, so a
 * reader must know which fields the event type uses before unboxing or reading them.
 */
package org.um.atica.fundeweb.listener;

import java.util.EventObject;

/**
 * Envento para actualizar las barras de progreso de la pantalla.
 * 
 */
public class BarraProgresoEvent extends EventObject {

	private static final long serialVersionUID = -9156399942961169362L;

	/** Tipos de eventos de la barra de progreso. */
	public enum BarraProgresoEventType {
		RESET,
		INIT,
		INCREMENT,
		DECREMENT,
		VIEW_MINIMUN,
		VIEW_MAXIMUN,
		SET_LABEL,
		NOTHING;
	}

	/**
	 * Set only through the constructors; the getters return null for any field the chosen
	 * constructor did not take.
	 */
	private final BarraProgresoEventType eventType;
	private final Integer valor;
	private final String label;
	private final Integer minimo;
	private final Integer maximo;

	/**
	 * The source is expected to be a ControladorVisual.BarraProgreso, because the listener casts
	 * it to that type when it picks the bar to change.
	 */
	public BarraProgresoEvent(Object source, BarraProgresoEventType eventType) {
		super(source);
		this.eventType = eventType;
		this.valor = null;
		this.label = null;
		this.minimo = null;
		this.maximo = null;
	}

	public BarraProgresoEvent(Object source, BarraProgresoEventType eventType, Integer valor) {
		super(source);
		this.eventType = eventType;
		this.valor = valor;
		this.label = null;
		this.minimo = null;
		this.maximo = null;
	}

	public BarraProgresoEvent(Object source, BarraProgresoEventType eventType, Integer valor, String label) {
		super(source);
		this.eventType = eventType;
		this.valor = valor;
		this.label = label;
		this.minimo = null;
		this.maximo = null;
	}

	public BarraProgresoEvent(Object source, BarraProgresoEventType eventType, Integer valor,
		Integer minimo, Integer maximo) {
		super(source);
		this.eventType = eventType;
		this.valor = valor;
		this.label = null;
		this.minimo = minimo;
		this.maximo = maximo;
	}

	/**
	 * The only constructor that sets every field; the static helpers of the listener always build
	 * their events through it, passing null where they have no value.
	 */
	public BarraProgresoEvent(Object source, BarraProgresoEventType eventType, Integer valor, String label,
		Integer minimo, Integer maximo) {
		super(source);
		this.eventType = eventType;
		this.valor = valor;
		this.label = label;
		this.minimo = minimo;
		this.maximo = maximo;
	}

	public BarraProgresoEventType getEventType() {
		return eventType;
	}

	public Integer getValor() {
		return valor;
	}

	public String getLabel() {
		return label;
	}

	public Integer getMinimo() {
		return minimo;
	}

	/**
	 * Returns maximo; INIT handling unboxes it, so it must be non-null for that event type.
	 */
	public Integer getMaxim0() {
		return maximo;
	}


}
