package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.main.LocalizationProvider;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

/**
 * <p>Message
 * A user-friendly message returned from fitting or scoring models. 
 * The content is either expressed as structured content description 
 * or a character string nested in Printable or text element.
 * Attributes :
 * 1. type, Indicates the message type
 * Child Elements :
 * 1. Printable
 * </p>
 */
@Copyright
@ChildElement(
        childElement = {"cf.PrintableList", "cf.PrintableVList", "cf.PrintableValue" },
        childElementType = {ChildType.exception, ChildType.exception, ChildType.exception})
public class Message {
    private Printable printable;
    private MessageType type;

    /**
     * Builds the message text by printing the Printable content.
     */
    public String getMessage(LocalizationProvider labels, FieldDisplayNameProvider nameProvider){
        // Throws a NullPointerException if no Printable has been set.
        return printable.print(labels, nameProvider);
    }

    
    public Printable getPrintable() {
        return printable;
    }

    public void setPrintable(Printable printable) {
        this.printable = printable;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    // The type of a message; null when none was set.
    public enum MessageType {
        warning , error , info
    }
    
 
}
