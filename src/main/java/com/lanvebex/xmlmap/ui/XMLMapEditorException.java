package com.lanvebex.xmlmap.ui;

/**
 * This class is used within the multi page editor when
 * the editor cannot be opened.
 */
public class XMLMapEditorException extends Exception
{
  /**
   * Leaves the message null.
   */
  public XMLMapEditorException ()
  {
    
  }
  
  public XMLMapEditorException (String messageText)
  {
    super (messageText);
  }
  
}
