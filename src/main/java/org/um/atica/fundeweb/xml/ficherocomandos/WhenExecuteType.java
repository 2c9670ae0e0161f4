package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for whenExecuteType.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * <pre>
 * &lt;simpleType name="whenExecuteType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="inline"/>
 *     &lt;enumeration value="end"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "whenExecuteType")
@XmlEnum
public enum WhenExecuteType {

    @XmlEnumValue("inline")
    INLINE("inline"),
    @XmlEnumValue("end")
    END("end");
    private final String value;

    WhenExecuteType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static WhenExecuteType fromValue(String v) {
        for (WhenExecuteType c : WhenExecuteType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
