package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Utilidades para modificar ficheros XML con dom4j. Cada operación localiza los nodos con una
 * expresión XPath y dice si ha cambiado el documento.
 */
public class Dom4jUtil {

	/**
	 * Lee un fichero XML.
	 * @param fichero ruta del fichero
	 * @return el documento, o null si el fichero no existe
	 * @throws DocumentException si el fichero no es XML válido
	 */
	public static Document parse(final String fichero) throws DocumentException {
		final File file = new File(fichero);
		return file.isFile() ? new SAXReader().read(file) : null;
	}

	public static void write(final Document document, final String fichero) throws IOException {
		write(document, fichero, false);
	}

	/**
	 * Escribe el documento en el fichero.
	 * @param document documento
	 * @param fichero ruta del fichero
	 * @param pretty si se escribe con sangrado
	 * @throws IOException si no se puede escribir
	 */
	public static void write(final Document document, final String fichero, final boolean pretty) throws IOException {
		try (OutputStream out = new FileOutputStream(fichero)) {
			final XMLWriter writer = new XMLWriter(out, pretty ? OutputFormat.createPrettyPrint() : new OutputFormat());
			writer.write(document);
			writer.flush();
		}
	}

	/**
	 * Añade (o sustituye) un atributo en los elementos de la expresión.
	 * @return true si algún elemento lo ha recibido
	 */
	public static boolean addAtributteNode(final Document document, final String xpath, final String nombre, final String valor) {
		final List<Element> elementos = elementos(document, xpath);
		for (final Element elemento : elementos) {
			elemento.addAttribute(nombre, valor);
		}
		return !elementos.isEmpty();
	}

	/**
	 * Cambia el valor de un atributo existente en los elementos de la expresión.
	 * @return true si se ha cambiado alguno
	 */
	public static boolean modifyAtributteNode(final Document document, final String xpath, final String nombre, final String valor) {
		boolean cambiado = false;
		for (final Element elemento : elementos(document, xpath)) {
			final Attribute atributo = elemento.attribute(nombre);
			if (atributo != null) {
				atributo.setValue(valor);
				cambiado = true;
			}
		}
		return cambiado;
	}

	/**
	 * Quita un atributo de los elementos de la expresión.
	 * @return true si se ha quitado alguno
	 */
	public static boolean removeAtributteNode(final Document document, final String xpath, final String nombre) {
		boolean cambiado = false;
		for (final Element elemento : elementos(document, xpath)) {
			final Attribute atributo = elemento.attribute(nombre);
			if (atributo != null) {
				cambiado = elemento.remove(atributo);
			}
		}
		return cambiado;
	}

	/**
	 * Añade el elemento del texto XML como último hijo del elemento padre.
	 * @return true si existe el padre
	 * @throws DocumentException si el texto no es XML válido
	 */
	public static boolean addElementNode(final Document document, final String xpathPadre, final String xml) throws DocumentException {
		final Node padre = document.selectSingleNode(xpathPadre);
		if (!(padre instanceof Element)) {
			return false;
		}
		((Element) padre).add(nuevoElemento(xml));
		return true;
	}

	/**
	 * Añade el elemento del texto XML al padre, delante del primer hijo con el nombre indicado.
	 * @return true si existen el padre y el hermano
	 * @throws DocumentException si el texto no es XML válido
	 */
	public static boolean addElementNodeBefore(final Document document, final String xpathPadre, final String xml, final String hermano)
			throws DocumentException {
		return addElementNodeJunto(document, xpathPadre, xml, hermano, 0);
	}

	/**
	 * Añade el elemento del texto XML al padre, detrás del primer hijo con el nombre indicado.
	 * @return true si existen el padre y el hermano
	 * @throws DocumentException si el texto no es XML válido
	 */
	public static boolean addElementNodeAfter(final Document document, final String xpathPadre, final String xml, final String hermano)
			throws DocumentException {
		return addElementNodeJunto(document, xpathPadre, xml, hermano, 1);
	}

	private static boolean addElementNodeJunto(final Document document, final String xpathPadre, final String xml, final String hermano,
			final int desplazamiento) throws DocumentException {
		final Node padre = document.selectSingleNode(xpathPadre);
		if (!(padre instanceof Element) || ((Element) padre).element(hermano) == null) {
			return false;
		}
		@SuppressWarnings("unchecked")
		final List<Node> hijos = ((Element) padre).content();
		hijos.add(hijos.indexOf(((Element) padre).element(hermano)) + desplazamiento, nuevoElemento(xml));
		return true;
	}

	/**
	 * Sustituye los elementos de la expresión por el elemento del texto XML.
	 * @return true si se ha sustituido alguno
	 * @throws DocumentException si el texto no es XML válido
	 */
	public static boolean replaceElementNode(final Document document, final String xpath, final String xml) throws DocumentException {
		final List<Element> elementos = elementos(document, xpath);
		for (final Element elemento : elementos) {
			@SuppressWarnings("unchecked")
			final List<Node> hermanos = elemento.getParent().content();
			hermanos.set(hermanos.indexOf(elemento), nuevoElemento(xml));
		}
		return !elementos.isEmpty();
	}

	/**
	 * Quita los elementos de la expresión.
	 * @return true si se ha quitado alguno
	 */
	public static boolean removeElementNode(final Document document, final String xpath) {
		final List<Element> elementos = elementos(document, xpath);
		for (final Element elemento : elementos) {
			elemento.detach();
		}
		return !elementos.isEmpty();
	}

	private static List<Element> elementos(final Document document, final String xpath) {
		final List<Element> elementos = new java.util.ArrayList<Element>();
		for (final Node nodo : document.selectNodes(xpath)) {
			if (nodo instanceof Element) {
				elementos.add((Element) nodo);
			}
		}
		return elementos;
	}

	private static Element nuevoElemento(final String xml) throws DocumentException {
		return (Element) DocumentHelper.parseText(xml).getRootElement().detach();
	}
}
