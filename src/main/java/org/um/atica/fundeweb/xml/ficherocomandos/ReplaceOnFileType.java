/*
 * JAXB binding for replaceOnFileType. It holds child elements in a fixed order: any number of
 * ignore-if-contains-text entries, then a required search and a required replace string. It also
 * holds a required file attribute and optional ignore-if-contains, after-renames, after-decompress
 * and matches attributes. The ignore list is created lazily and returned live. The optional flags
 * read as false, and matches reads as ALL, when absent. Required fields have no default and may be
 * null.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which these child elements are written when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replaceOnFileType", propOrder = {
    "ignoreIfContainsText",
    "search",
    "replace"
})
public class ReplaceOnFileType {

    // Can repeat any number of times. Each occurrence becomes one TextOrRegexpType in document
    // order.
    @XmlElement(name = "ignore-if-contains-text")
    protected List<TextOrRegexpType> ignoreIfContainsText;
    // Unlike replace, search is a structured TextOrRegexpType element rather than plain text.
    @XmlElement(required = true)
    protected TextOrRegexpType search;
    @XmlElement(required = true)
    protected String replace;
    @XmlAttribute(name = "file", required = true)
    protected String file;
    @XmlAttribute(name = "ignore-if-contains")
    protected String ignoreIfContains;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;
    @XmlAttribute(name = "matches")
    protected MatchesType matches;

    // Lazily allocates an empty ArrayList on the first call and returns that same live list
    // afterwards. With no setter, callers add entries through the returned list.
    public List<TextOrRegexpType> getIgnoreIfContainsText() {
        if (ignoreIfContainsText == null) {
            ignoreIfContainsText = new ArrayList<TextOrRegexpType>();
        }
        return this.ignoreIfContainsText;
    }

    public TextOrRegexpType getSearch() {
        return search;
    }

    public void setSearch(TextOrRegexpType value) {
        this.search = value;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String value) {
        this.replace = value;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        this.file = value;
    }

    public String getIgnoreIfContains() {
        return ignoreIfContains;
    }

    public void setIgnoreIfContains(String value) {
        this.ignoreIfContains = value;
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

    // An absent matches attribute reads as ALL, so getMatches never returns null even though the
    // field can be null.
    public MatchesType getMatches() {
        if (matches == null) {
            return MatchesType.ALL;
        } else {
            return matches;
        }
    }

    public void setMatches(MatchesType value) {
        this.matches = value;
    }
}
