/*
 * JAXB binding for renameType, holding two required path attributes as Strings and one optional
 * after-decompress flag. The flag reads as false when absent.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "renameType")
public class RenameType {

    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "new-path", required = true)
    protected String newPath;
    /**
     * Unlike most of the other command types here, this one has no after-renames attribute;
     * after-decompress is its only flag.
     */
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String value) {
        this.newPath = value;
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
