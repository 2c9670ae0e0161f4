/*
 * JAXB binding for the createFileType XML type, with one field per XML attribute. The required
 * path attribute is a plain String. The four optional flags are stored as Boolean, so an attribute
 * that is absent stays null. Each is-getter turns that null into false, so callers always get a
 * plain boolean, while marshalling still leaves out any flag that was never set.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the annotated protected fields directly rather than going
 * through the accessors, so the null-to-false defaulting in the getters never changes what is
 * unmarshalled or marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createFileType")
public class CreateFileType {

    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "directory")
    protected Boolean directory;
    @XmlAttribute(name = "force")
    protected Boolean force;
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

    public boolean isDirectory() {
        if (directory == null) {
            return false;
        } else {
            return directory;
        }
    }

    public void setDirectory(Boolean value) {
        this.directory = value;
    }

    public boolean isForce() {
        if (force == null) {
            return false;
        } else {
            return force;
        }
    }

    public void setForce(Boolean value) {
        this.force = value;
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
