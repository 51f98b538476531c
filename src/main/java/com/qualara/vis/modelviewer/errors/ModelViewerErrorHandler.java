/*
 * Reports model viewer failures to the user. Each throwable is first printed to stderr;
 * interruption and user-cancel exceptions then end there, and any other one is passed to
 * showDialog, which queues work on the Swing event thread. That work picks a localized message by
 * exception type using the owner's UI locale, and adds a stack trace only when the "debug"
 * preference is set. One dialog is created lazily and reused for later errors, and focus is handed
 * back to the given component once the dialog returns.
 */
package com.qualara.vis.modelviewer.errors;

import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.exception.UserCancelledException;
import com.qualara.vis.graphboard.errors.ExceptionDialog;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.exception.PMMLParsingException;
import com.qualara.vis.modelviewer.exception.ViewRenderingException;
import com.qualara.vis.modelviewer.main.ModelViewerPreference;
import com.qualara.vis.specification.VisualizationInterruptedException;
import com.qualara.vis.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Model Viewer specific basic error handler.  This prints the exception as well as displaying a dialog.
 *
 */
@Copyright
public class ModelViewerErrorHandler implements VisualizationComponentErrorHandler {

  /**
   * Supplies the UI locale for messages, the parent component for the dialog and the graphboards
   * reached when the dialog returns false.
   */
  private ModelViewer owner;

  public ModelViewerErrorHandler(ModelViewer owner) {
    this.owner = owner;
  }

  /**
   * focusOnClose may be null, in which case no focus is requested after the dialog; isUndoAllowed
   * is passed straight to the dialog.
   */
  public void handleThrowable(final Throwable exception, JComponent focusOnClose, boolean isUndoAllowed){

    //Great chance we're already in a bad state, but just in case, dump it to stderr.
    exception.printStackTrace();
    // Interrupted exceptions return here with only a severe log, before the debug print and before
    // any dialog.
    if (exception instanceof VisualizationInterruptedException) {
      Log.severe("Interrupted exceptions should all be caught and handled internally");
      return;
    }

    if (ModelViewerPreference.getBoolean("debug", false)) {
      exception.printStackTrace();
    }
    // User cancellation is silent: no dialog, though its stack trace has already been printed
    // above.
    if( exception instanceof UserCancelledException)
    {
      return;
    }

    showDialog(exception, focusOnClose, isUndoAllowed);
  }

  /**
   * Convenience form with no focus target and undo allowed.
   */
  public void handleThrowable(final Throwable exception){
    handleThrowable(exception, null, true);
  }

  @Override
  public void handleThrowable(Throwable exception, boolean isUndoAllowed)
  {
    handleThrowable(exception, null, isUndoAllowed);
  }

  /**
   * Built on the first error that reaches the dialog step and reused afterwards; it is read and
   * assigned only inside the runnable queued on the event thread.
   */
  private ExceptionDialog exDialog;

  /**
   * Overridable factory, called once, the first time a dialog is needed.
   */
  protected ModelViewerExceptionDialog constructExceptionDialog() {
    return new ModelViewerExceptionDialog(owner);
  }

  /**
   * Checks run in order, so ViewRenderingException wins first, then PMMLParsingException and its
   * subclasses such as BadPMMLException; anything else gets the generic runtime message.
   */
  private String constructMessage(Throwable root) {
    final Locale l = owner.getUILocale();
    if (root instanceof ViewRenderingException)
      return ModelViewerErrorInternationalization.getLocalizadMessage(ModelViewerErrorInternationalization.VIEWRENDERINGERROR, l);
    if (root instanceof PMMLParsingException)
      return ModelViewerErrorInternationalization.getLocalizadMessage(ModelViewerErrorInternationalization.PMMLPARSINGERROR, l);
    return ModelViewerErrorInternationalization.getLocalizadMessage(ModelViewerErrorInternationalization.MODELVIEWERRUNTIMEERROR, l);
  }

  private String constructDetails(Throwable root) {
    return null;
  }
  private void showDialog(final Throwable root, final JComponent focusOnClose, final boolean isUndoAllowed) {
    try {
      // The dialog is built and shown later on the event thread, so handleThrowable returns at
      // once from any thread; the catch below only sees failures while queuing, not ones thrown
      // inside run.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          final String exMessage = ModelViewerErrorHandler.this.constructMessage(root);
          final String exDetails = ModelViewerErrorHandler.this.constructDetails(root);
          String errorStack = null;
          // The debug preference is read again when the dialog runs, not when the error was
          // handled.
          if (ModelViewerPreference.getBoolean("debug", false)) {
            errorStack = ModelViewerErrorHandler.this.constructStackTrace(root);
          }

          if( exDialog == null ) {
            exDialog = ModelViewerErrorHandler.this.constructExceptionDialog();
          }

          // When the dialog reports false, both graphboards are marked unshowable.
          if (!exDialog.showDialog(exMessage, exDetails, errorStack, isUndoAllowed)) {
            owner.getComponent().getGraphboard(true).getVisualizationComponent().setUnshowable();
            owner.getComponent().getGraphboard(false).getVisualizationComponent().setUnshowable();
          }
          // Runs only after showDialog has returned.
          if (focusOnClose != null) {
            focusOnClose.requestFocus();
          }
        }
      });
    } catch (Exception e) {
      Log.severe("Exception in Exception handling code: " + e.toString());
    }
  }

  /**
   * The trace starts with two newlines to set it apart from the message, and every tab becomes a
   * space, so "\tat Foo.bar" turns into " at Foo.bar".
   */
  private String constructStackTrace(Throwable root) {
    StringWriter stringWriter = new StringWriter(100);
    stringWriter.append("\n\n");
    PrintWriter writer = new PrintWriter(stringWriter);
    root.printStackTrace(writer);
    StringBuffer resultingTrace = stringWriter.getBuffer();
    String regex = "\t";
    String replacement = " ";
    resultingTrace = (new StringBuffer((resultingTrace.toString()).replaceAll(regex, replacement)));
    return resultingTrace.toString();
  }
}
