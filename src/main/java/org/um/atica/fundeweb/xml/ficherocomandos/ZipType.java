package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for zipType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="zipType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="new-path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="after-renames" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="after-decompress" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zipType")
public class ZipType {

    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "new-path", required = true)
    protected String newPath;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is {@link String }
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the newPath property.
     *
     * @return possible object is {@link String }
     */
    public String getNewPath() {
        return newPath;
    }

    /**
     * Sets the value of the newPath property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNewPath(String value) {
        this.newPath = value;
    }

    /**
     * Gets the value of the afterRenames property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isAfterRenames() {
        if (afterRenames == null) {
            return false;
        } else {
            return afterRenames;
        }
    }

    /**
     * Sets the value of the afterRenames property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    /**
     * Gets the value of the afterDecompress property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isAfterDecompress() {
        if (afterDecompress == null) {
            return false;
        } else {
            return afterDecompress;
        }
    }

    /**
     * Sets the value of the afterDecompress property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }
}
