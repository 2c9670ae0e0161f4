/*
 * Applies single XML edits to files beneath a given base directory. A command object carries one
 * operation: add, delete or modify an attribute, or add, delete or replace an element. The public
 * entry point picks the first operation that is set and passes it to a private method together
 * with the full file path. Each private method sets a progress label, logs its parameters, parses
 * the file, applies the change through Dom4jUtil and writes the file back only when the change
 * reports success. Failures are logged and never thrown, so callers cannot tell from a return
 * value whether a command was applied.
 */
package org.um.atica.fundeweb.commands.xml;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.Dom4jUtil;
import org.um.atica.fundeweb.util.StringUtil;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.AddAttributeType;
import org.um.atica.fundeweb.xml.ficherocomandos.AddElementType;
import org.um.atica.fundeweb.xml.ficherocomandos.DeleteAttributeType;
import org.um.atica.fundeweb.xml.ficherocomandos.DeleteElementType;
import org.um.atica.fundeweb.xml.ficherocomandos.ModifyAttributeType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceElementType;
import org.um.atica.fundeweb.xml.ficherocomandos.XmlCommandType;

/**
 * Ayudante para tratar operaciones XML
 */
public class XmlCommandHelper {

    /**
     * One shared logger for every operation. Normal steps log at INFO, an unmet outcome at WARNING
     * and a caught exception at SEVERE.
     */
    private static Logger log = Logger.getLogger(XmlCommandHelper.class.getName());

    /**
     * Adds an attribute to the node found by the command's XPath. The file is rewritten only when
     * Dom4jUtil reports that the attribute was added.
     */
    private static void executeAddAttribute(AddAttributeType addAttributeXpathType, String fileName, EventListener listener) {
        try {
            BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: XML - añadir atributo.");
            log.log(Level.INFO, "Operación XML: añadir atributo " + "[fichero= '" + fileName + "', xpath= '" + addAttributeXpathType.getXpath()
                    + "', nombre= '" + addAttributeXpathType.getAttributeName() + "', valor= '" + addAttributeXpathType.getAttributeValue() + "'].");
            // Parseo el fichero.
            Document document = Dom4jUtil.parse(fileName);
            // A null document from Dom4jUtil.parse is treated as a missing file and reported in
            // the else branch.
            if (document != null) {
                // Añado el atributo a los atributos del nodo.
                boolean result =
                        Dom4jUtil.addAtributteNode(document, addAttributeXpathType.getXpath(), addAttributeXpathType.getAttributeName(), addAttributeXpathType
                                .getAttributeValue());
                // A false result leaves the file on disk untouched, because the write is skipped.
                if (result) {
                    // Escribo el documento.
                    Dom4jUtil.write(document, fileName);
                    log.log(Level.INFO, "Operación XML: añadido el atributo.");
                } else {
                    log.warning("Operación XML: ¿Problema? no se ha añadido el atributo.");
                }
            } else {
                log.warning("Operación XML: Problema, el fichero [fichero= '" + fileName + "'] no se encuentra.");
            }
        } catch (Exception e) {
            // Any exception from parsing, editing or writing ends up here. It is logged with its
            // message only and is not rethrown, so the caller carries on as if nothing happened.
            log.severe("Operación XML: Problema al añadir un nuevo atributo. Causa: " + e.getMessage());
        }
    }

    /**
     * Inserts an XML fragment under a parent XPath. There are two modes. In override mode the node
     * at the override XPath is replaced. Otherwise the code tries to insert before a named node,
     * then after a named node, and finally anywhere under the parent. Only the first attempt that
     * succeeds is written to disk.
     */
    private static void executeAddElement(AddElementType addElementXpathType, String fileName, EventListener listener) {
        try {
            BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: XML - añadir elemento.");
            log.log(Level.INFO, "Operación XML: añadir elemento " + "[fichero= " + fileName + ", xpath-padre= '" + addElementXpathType.getParentXpath()
                    + "', xml='" + addElementXpathType.getValue() + "', override= '" + addElementXpathType.isOverride() + "', override-xpath= '"
                    + addElementXpathType.getOverrideXpath() + "', before= '" + addElementXpathType.getBefore() + "', after= '"
                    + addElementXpathType.getAfter() + "']");
            // The file is parsed once, and every branch below edits this same in-memory document
            // before any write.
            Document document = Dom4jUtil.parse(fileName);
            if (document != null) {
                // This stays false unless the override replacement succeeds. The non-override
                // branch tests each insertion call directly instead of using this variable.
                boolean result = false;
                // When override is true, the before and after positions are not consulted at all,
                // even if they are set.
                boolean isOverride = addElementXpathType.isOverride();
                /*
                 * Si es override se sobreescribe el nodo de xpath.
                 */
                if (isOverride) {
                    log.log(Level.INFO, "Operación XML: añadir elemento: si el elemento existe se sobreescribirlo.");
                    // If the override XPath is empty, nothing is replaced, nothing is written and
                    // no warning follows. Only the INFO line above is logged.
                    if (!StringUtil.esCadenaVacia(addElementXpathType.getOverrideXpath())) {
                        // The same replacement call that executeReplaceElement uses, but aimed at
                        // the override XPath and not at the parent XPath.
                        result = Dom4jUtil.replaceElementNode(document, addElementXpathType.getOverrideXpath(), addElementXpathType.getValue());
                        // If the replacement fails, no warning is logged. The file is simply left
                        // as it was.
                        if (result) {
                            // Escribo el documento.
                            Dom4jUtil.write(document, fileName, true);
                            log.log(Level.INFO, "Operación XML: añadir elemento: sobreescrito el elemento.");
                        }
                    }
                } else {
                    // The before and after fields act as flags only when they are non-empty. Their
                    // checks form a fallback chain. For example, with before="b" and after="a",
                    // the code tries to insert before "b". If that call returns false, it tries to
                    // insert after "a". If that also fails, it falls back to a plain insert under
                    // the parent.
                    boolean isBefore = !StringUtil.esCadenaVacia(addElementXpathType.getBefore());
                    // An empty after value drops that middle step, so a failed before attempt goes
                    // straight to the plain insert.
                    boolean isAfter = !StringUtil.esCadenaVacia(addElementXpathType.getAfter());
                    /*
                     * Nodo a añadir antes. Si falla se prueban las siguientes
                     * opciones.
                     */
                    if (isBefore && Dom4jUtil.addElementNodeBefore(document, addElementXpathType.getParentXpath(), addElementXpathType.getValue(),
                            addElementXpathType.getBefore())) {
                        // Escribo el documento.
                        Dom4jUtil.write(document, fileName, true);
                        // The before, after and override paths write with the three-argument
                        // Dom4jUtil.write passing true. The plain insert and all the other
                        // operations use the two-argument form.
                        log.log(Level.INFO, "Operación XML: añadido elemento antes del nodo ['<" + addElementXpathType.getBefore() + "'>].");
                        /*
                         * Nodo a añadir respecto al nodo indicado en after.
                         */
                    } else if (isAfter && Dom4jUtil.addElementNodeAfter(document, addElementXpathType.getParentXpath(), addElementXpathType.getValue(),
                            addElementXpathType.getAfter())) {
                        // Escribo el documento.
                        Dom4jUtil.write(document, fileName, true);
                        // Reached only when either no before value was given or inserting before
                        // it returned false.
                        log.log(Level.INFO, "Operación XML: añadido elemento despues del nodo ['<" + addElementXpathType.getAfter() + "'>].");
                        /*
                         * Nodo a añadir en cualquier posición relativa a sus
                         * hermanos.
                         */
                    } else if (Dom4jUtil.addElementNode(document, addElementXpathType.getParentXpath(), addElementXpathType.getValue())) {
                        // Escribo el documento.
                        Dom4jUtil.write(document, fileName);
                        // Reached when neither positioned insert was requested or succeeded. In
                        // that case the fragment is added under the parent with no position given.
                        log.log(Level.INFO, "Operación XML: añadido el elemento.");
                    } else {
                        // All three insertion calls returned false, so the document is not
                        // written.
                        log.warning("Operación XML: ¿Problema? no se ha añadido el elemento.");
                    }
                }
            } else {
                log.warning("Operación XML: Problema, el fichero [fichero= '" + fileName + "'] no se encuentra.");
            }
        } catch (Exception e) {
            log.severe("Operación XML: Problema al añadir un nuevo elemento. Causa: " + e.getMessage());
        }
    }

    /**
     * Removes the named attribute from the node at the XPath. The file is rewritten only when
     * removeAtributteNode returns true.
     */
    private static void executeDeleteAttribute(DeleteAttributeType deleteAttributeXpathType, String fileName, EventListener listener) {
        try {
            BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: XML - borrar atributo.");
            log.log(Level.INFO, "Operación XML: borrar atributo [fichero= '" + fileName + "', xpath= '" + deleteAttributeXpathType.getXpath()
                    + "', nombre= '" + deleteAttributeXpathType.getAttributeName() + "'].");
            // Parseo el fichero.
            Document document = Dom4jUtil.parse(fileName);
            if (document != null) {
                // Borro el atributo de los atributos del nodo.
                boolean result = Dom4jUtil.removeAtributteNode(document, deleteAttributeXpathType.getXpath(), deleteAttributeXpathType.getAttributeName());
                if (result) {
                    // Escribo el documento.
                    Dom4jUtil.write(document, fileName);
                    log.log(Level.INFO, "Operación XML: atributo borrado.");
                } else {
                    log.warning("Operación XML: ¿Problema? al borrar el atributo.");
                }
            } else {
                log.warning("Operación XML: Problema, el fichero [fichero= '" + fileName + "'] no se encuentra.");
            }
        } catch (Exception e) {
            log.severe("Operación XML: Problema al borrar el atributo. Causa: " + e.getMessage());
        }
    }

    /**
     * Removes the node found by the XPath and writes the document back only when removeElementNode
     * reports success.
     */
    private static void executeDeleteElement(DeleteElementType deleteElementXpathType, String fileName, EventListener listener) {
        try {
            BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: XML - borrar elemento.");
            log.log(Level.INFO, "Operación XML: - borrar elemento [fichero= '" + fileName + "', xpath= '" + deleteElementXpathType.getXpath() + "'].");
            // Parseo el fichero.
            Document document = Dom4jUtil.parse(fileName);
            if (document != null) {
                // Borro el elemento.
                boolean result = Dom4jUtil.removeElementNode(document, deleteElementXpathType.getXpath());
                if (result) {
                    // Escribo el documento.
                    Dom4jUtil.write(document, fileName);
                    log.log(Level.INFO, "Operación XML: borrado el elemento.");
                } else {
                    log.warning("Operación XML: ¿Problema? al borrar el elemento.");
                }
            } else {
                log.warning("Operación XML: Problema, el fichero [fichero= '" + fileName + "'] no se encuentra.");
            }
        } catch (Exception e) {
            log.severe("Operación XML: Problema al borrar un elemento. Causa: " + e.getMessage());
        }
    }

    /**
     * Changes the value of an attribute on the node at the XPath. Unlike executeAddAttribute, it
     * relies on modifyAtributteNode for its result, and the write is skipped when that result is
     * false.
     */
    private static void executeModifyAttribute(ModifyAttributeType modifyAttributeXpathType, String fileName, EventListener listener) {
        try {
            BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: XML - modificar atributo.");
            log.log(Level.INFO, "Operación XML: modificar atributo " + "[fichero= '" + fileName + "', xpath= '" + modifyAttributeXpathType.getXpath()
                    + "', nombre= '" + modifyAttributeXpathType.getAttributeName() + "', value='" + modifyAttributeXpathType.getAttributeValue() + "'].");
            // Parseo el fichero.
            Document document = Dom4jUtil.parse(fileName);
            if (document != null) {
                // Modifico el atributo.
                boolean result =
                        Dom4jUtil.modifyAtributteNode(document, modifyAttributeXpathType.getXpath(), modifyAttributeXpathType.getAttributeName(),
                                modifyAttributeXpathType.getAttributeValue());
                if (result) {
                    // Escribo el documento.
                    Dom4jUtil.write(document, fileName);
                    log.log(Level.INFO, "Operación XML: modificado el atributo.");
                } else {
                    log.warning("Operación XML: ¿Problema? al modificar el atributo.");
                }
            } else {
                log.warning("Operación XML: Problema, el fichero [fichero= '" + fileName + "'] no se encuentra.");
            }
        } catch (Exception e) {
            log.severe("Operación XML: Problema al modificar un atributo. Causa: " + e.getMessage());
        }
    }

    /**
     * Replaces the node at the XPath with the given XML fragment. It uses the same Dom4jUtil call
     * as the override branch of executeAddElement, but writes with the two-argument form.
     */
    private static void executeReplaceElement(ReplaceElementType replaceElementXpathType, String fileName, EventListener listener) {
        try {
            BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: XML - reemplazar elemento.");
            log.log(Level.INFO, "Operación XML: reemplazar elemento " + "[fichero= '" + fileName + "', xpath= '" + replaceElementXpathType.getXpath()
                    + "', xml='" + replaceElementXpathType.getValue() + "'].");
            // Parseo el fichero.
            Document document = Dom4jUtil.parse(fileName);
            if (document != null) {
                // Reemplazo el elemento.
                boolean result = Dom4jUtil.replaceElementNode(document, replaceElementXpathType.getXpath(), replaceElementXpathType.getValue());
                if (result) {
                    // Escribo el documento.
                    Dom4jUtil.write(document, fileName);
                    log.log(Level.INFO, "Operación XML: reemplazado el elemento.");
                } else {
                    log.warning("Operación XML: ¿Problema? al reemplazar el elemento.");
                }
            } else {
                log.warning("Operación XML: Problema, el fichero [fichero= '" + fileName + "'] no se encuentra.");
            }
        } catch (Exception e) {
            log.severe("Operación XML: Problema al reemplazar el elemento. Causa: " + e.getMessage());
        }
    }

    /**
     * Entry point for one command. The file path is the base directory, the platform separator and
     * the command's relative file name joined together. For example, base "/opt/fw" with file
     * "conf/app.xml" gives "/opt/fw/conf/app.xml" on Unix.
     */
    public static void executeXmlCommand(XmlCommandType commandType, String rutaFundeWebHome, EventListener listener) {
        // A null command is ignored without any log entry.
        if (commandType != null) {
            // The getters are checked in a fixed order: add attribute, add element, delete
            // attribute, delete element, modify attribute, replace element. If a command has more
            // than one operation set, only the first one in that order runs.
            if (commandType.getAddAttribute() != null) {
                // The same listener is passed to every operation, which uses it only to set the
                // progress label at the CERO position before it starts work.
                executeAddAttribute(commandType.getAddAttribute(), rutaFundeWebHome + File.separatorChar + commandType.getFile(), listener);
            } else if (commandType.getAddElement() != null) {
                executeAddElement(commandType.getAddElement(), rutaFundeWebHome + File.separatorChar + commandType.getFile(), listener);
            } else if (commandType.getDeleteAttribute() != null) {
                executeDeleteAttribute(commandType.getDeleteAttribute(), rutaFundeWebHome + File.separatorChar + commandType.getFile(), listener);
            } else if (commandType.getDeleteElement() != null) {
                executeDeleteElement(commandType.getDeleteElement(), rutaFundeWebHome + File.separatorChar + commandType.getFile(), listener);
            } else if (commandType.getModifyAttribute() != null) {
                executeModifyAttribute(commandType.getModifyAttribute(), rutaFundeWebHome + File.separatorChar + commandType.getFile(), listener);
            } else if (commandType.getReplaceElement() != null) {
                executeReplaceElement(commandType.getReplaceElement(), rutaFundeWebHome + File.separatorChar + commandType.getFile(), listener);
            } else {
                // Reached when the command has no operation set. It is logged with the command's
                // toString and nothing else happens.
                log.warning("No se reconoce la Operacion: " + commandType.toString());
            }
        }
    }

}
