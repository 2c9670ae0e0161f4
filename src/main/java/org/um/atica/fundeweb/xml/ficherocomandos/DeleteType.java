/*
 * JAXB binding for deleteType, holding a required path attribute and three optional flags. The
 * flags are kept as nullable Boolean fields so that absence can be told apart from an explicit
 * value when marshalling. Their is-getters collapse null to false, so reading an unset flag and
 * reading recreate="false" give the same result.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteType")
public class DeleteType {

    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "recreate")
    protected Boolean recreate;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Same null-to-false defaulting as the other flags: recreate is only true when the attribute
     * was explicitly written as true.
     */
    public boolean isRecreate() {
        if (recreate == null) {
            return false;
        } else {
            return recreate;
        }
    }

    public void setRecreate(Boolean value) {
        this.recreate = value;
    }

    public boolean isAfterRenames() {
        if (afterRenames == null) {
            return false;
        } else {
            return afterRenames;
        }
    }

    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    public boolean isAfterDecompress() {
        if (afterDecompress == null) {
            return false;
        } else {
            return afterDecompress;
        }
    }

    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }
}
