package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/***
 * This class provides methods for reading and organizing warning messages in structured tables.
 * 
 * The messages are read from the structured table "WarningMessages" of an algorithm. Each child table
 * named "Message" is one message and should have the following attributes: 
 * 1) Message type (error, warning or helpMessage)
 * 2) Message code
 * 3) Message group
 * 4) Message number of parameters
 * 5) Message parameters "%0", "%1", ... (number of parameters is determined by the counter in 4)
 */
@Copyright
public class WarningMessage {
    public static final String XML_STRUCTUREDTABLE_WARNINGMESSAGES = "WarningMessages";
    public static final String XML_STRUCTUREDTABLE_MESSAGE = "Message";
    public static final String XML_MESSAGE_CODE = "code";
    public static final String XML_MESSAGE_TYPE = "type";
    public static final String XML_MESSAGE_GROUP = "group";
    public static final String XML_MESSAGE_PARAMNUM = "paramNum"; 
    /***
     * The message types of the message. Option can be error, warning or help.
     *
     */
    public enum MessageType {error, warning, helpMessage};  
    
    /***
     * The type of message, which indicates to what it applies (basic, stepwise or pairwise).
     * 
     *
     */
    public enum MessageFor {basic, stepwise, pairwise};
    
    private MessageType type;
    private String code;
    private String group;
    private int parameterNum;
    private List<String> parameters;
    
    /***
     * Creates a list of warning messages (might be null) for given algorithm and applies the filter to messages
     * @param algorithm
     * @param filter
     * @return list of filtered warning messages
     *
     */
    public static List<WarningMessage> makeWarningMessagesFromAlgorithm(Algorithm algorithm, 
            WarningMessageFilter filter) {
        StructuredTable warningMessageNode = 
                algorithm.getStructuredTables().get(XML_STRUCTUREDTABLE_WARNINGMESSAGES);
        
        if (null == warningMessageNode) {
            return null;
        }
        
        List<TableBaseNode> messageTableList = warningMessageNode.getChildList();
        // Throws NullPointerException if the warning table has no children, since the child list
        // is then null.
        List<WarningMessage> warningMessages = new ArrayList<WarningMessage>(messageTableList.size());
        WarningMessage message;
        
        for (TableBaseNode node: messageTableList) {
            // Only structured children named "Message" become messages; other children are
            // skipped.
            if (node instanceof StructuredTable && XML_STRUCTUREDTABLE_MESSAGE.equals(node.getName())) {
                message = new WarningMessage((StructuredTable)node);
                // A null filter keeps every message.
                if (null == filter || filter.isNeeded(message)) {
                    warningMessages.add(message);
                }
            }
        }
        
        return warningMessages;
    }

    /***
     * Creates a list of warning messages (might be null) for given algorithm without filtering
     * @param algorithm
     * @return list of warning messages
     *
     */
    public static List<WarningMessage> makeWarningMessagesFromAlgorithm(Algorithm algorithm) {
        return makeWarningMessagesFromAlgorithm(algorithm, null);
    }
    
    /***
     * Find the first message of error type and return it.
     * @param messages list of warning messages
     * @return the first message of error type or null (if list is null or does 
     * not contain any error messages)
     *
     */
    public static WarningMessage getWarningTypeMessage(List<WarningMessage> messages) {
        if (null == messages || messages.size() == 0) {
            return null;
        }
        
        for (WarningMessage message: messages) {
            if (message.getType() == MessageType.error) {
                return message;
            }
        }
                
        return null;
    }
    
    /***
     * Returns a list of help messages. It searches for messages of types helpMessage and warning. 
     * @param messages list of warning messages
     * @return list of warning messages of type helpMessage or warning, or null if the given list is null or empty
     *
     */
    public static List<WarningMessage> getHelpMessages(List<WarningMessage> messages) {
        if (null == messages || messages.size() == 0) {
            return null;
        }
        
        List<WarningMessage> helpMessages = new ArrayList<WarningMessage>();
        
        for (WarningMessage message: messages) {
            // Errors are left out; help and warning messages keep their list order.
            if (message.getType() == MessageType.helpMessage || message.getType() == MessageType.warning) {
                helpMessages.add(message);
            }
        }
                
        return helpMessages;
    }
    

    /**
     * Any bad message makes the whole list call throw; type and paramNum are required, while code
     * and group may be null.
     */
    private WarningMessage(StructuredTable messageTable) {
        String attributeType = messageTable.getAttributeValueByName(XML_MESSAGE_TYPE);
        
        if (MessageType.warning.name().equals(attributeType)) {
            this.type = MessageType.warning;
        } else if (MessageType.helpMessage.name().equals(attributeType)) {
            this.type = MessageType.helpMessage;
        } else if (MessageType.error.name().equals(attributeType)) {
            this.type = MessageType.error;
        } else {
            throw new IllegalArgumentException("Wrong message type in WarningMessage: " + attributeType + ".");
        }
        
        this.code = messageTable.getAttributeValueByName(XML_MESSAGE_CODE);
        this.group = messageTable.getAttributeValueByName(XML_MESSAGE_GROUP);        
        
        String aValue = messageTable.getAttributeValueByName(XML_MESSAGE_PARAMNUM);
        if (null == aValue) {
            throw new IllegalArgumentException("Attribute " + XML_MESSAGE_PARAMNUM + " is required in WarningMessage.");
        }
        
        try {
            parameterNum = Integer.parseInt(aValue);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Value of attribute " + XML_MESSAGE_PARAMNUM + " is not a number: " +
                    aValue + ".");
        }
        
        // Zero or negative count leaves parameters null, not empty.
        if (parameterNum <= 0) { 
            // no parameters
            return;
        }
        
        this.parameters = new ArrayList<String>(this.parameterNum);
        
        String parameterName = null;
        
        for (int i = 0; i < this.parameterNum; i++) {
            // Parameters are named "%0", "%1" and so on; a count of 2 needs "%0" and "%1", and any
            // missing one throws.
            parameterName = "%" + i;
            aValue = messageTable.getAttributeValueByName(parameterName);
            
            if (null == aValue) {
                throw new IllegalArgumentException("Parameter " + i + " does not exist.");
            }
            
            this.parameters.add(aValue);
        }
    }
    
    public WarningMessage.MessageType getType() {
        return this.type;
    }

    public String getCode() {
        return code;
    }

    public String getGroup() {
        return group;
    }

    public int getParameterNum() {
        return parameterNum;
    }

    public List<String> getParameters() {
        return parameters;
    }
    
}
