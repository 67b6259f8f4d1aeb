/*
 * Contract for running document actions, with or without an ActionSource, and for adding and
 * removing action listeners.
 */
package o;

public interface DocumentActionExecutor
{
    void addDocumentActionListener(DocumentActionListener listener);
    
    void executeAction(DocumentAction action);
    
    void executeAction(DocumentAction action, ActionSource source);
    
    void removeDocumentActionListener(DocumentActionListener listener);
}
