/*
 * JAXB enum for the schema's matchesType, mapping the XML strings "first", "last" and "all" to
 * constants. value() gives back the XML text, and fromValue turns that text back into a constant.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "matchesType")
@XmlEnum
public enum MatchesType {

    @XmlEnumValue("first")
    FIRST("first"),
    @XmlEnumValue("last")
    LAST("last"),
    @XmlEnumValue("all")
    ALL("all");
    private final String value;

    MatchesType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static MatchesType fromValue(String v) {
        for (MatchesType c : MatchesType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "First" or null matches no constant and ends
        // here.
        throw new IllegalArgumentException(v);
    }
}
