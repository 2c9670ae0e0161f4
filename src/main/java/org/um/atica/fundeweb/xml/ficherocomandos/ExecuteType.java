/*
 * JAXB binding for executeType. It holds a required action enum plus optional when-execute and
 * wait attributes. The two optional attributes stay null when absent, and their getters substitute
 * defaults.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeType")
public class ExecuteType {

    @XmlAttribute(name = "action", required = true)
    protected ExecuteActionsType action;
    @XmlAttribute(name = "when-execute")
    protected WhenExecuteType whenExecute;
    @XmlAttribute(name = "wait")
    protected Boolean wait;

    public ExecuteActionsType getAction() {
        return action;
    }

    public void setAction(ExecuteActionsType value) {
        this.action = value;
    }

    /**
     * An absent when-execute attribute reads as INLINE, so callers never have to handle null here.
     */
    public WhenExecuteType getWhenExecute() {
        if (whenExecute == null) {
            return WhenExecuteType.INLINE;
        } else {
            return whenExecute;
        }
    }

    public void setWhenExecute(WhenExecuteType value) {
        this.whenExecute = value;
    }

    public boolean isWait() {
        if (wait == null) {
            return false;
        } else {
            return wait;
        }
    }

    public void setWait(Boolean value) {
        this.wait = value;
    }
}
