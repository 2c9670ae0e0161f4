/*
 * JAXB enum for the schema's positionType, mapping the XML strings "top" and "bottom" to
 * constants. fromValue checks each constant against the given text and returns the first whose
 * value equals it.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "positionType")
@XmlEnum
public enum PositionType {

    @XmlEnumValue("top")
    TOP("top"),
    @XmlEnumValue("bottom")
    BOTTOM("bottom");
    private final String value;

    PositionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static PositionType fromValue(String v) {
        for (PositionType c : PositionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any other text, including a different case or null, throws here.
        throw new IllegalArgumentException(v);
    }
}
