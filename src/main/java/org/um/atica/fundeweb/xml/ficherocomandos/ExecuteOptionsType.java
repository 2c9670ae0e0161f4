/*
 * Maps the XML enumeration executeOptionsType, which currently has a single constant, onto Java.
 * The lookup works the same way as in ExecuteActionsType.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "executeOptionsType")
@XmlEnum
public enum ExecuteOptionsType {

    @XmlEnumValue("eclipse-clean")
    ECLIPSE_CLEAN("eclipse-clean");
    private final String value;

    ExecuteOptionsType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the exact string "eclipse-clean" matches. Any other value, including null or a
     * different letter case, throws IllegalArgumentException.
     */
    public static ExecuteOptionsType fromValue(String v) {
        for (ExecuteOptionsType c : ExecuteOptionsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
