/*
 * Starts a native processing run that writes a processor task's output to a file. The constructor
 * stores the task, save settings and output file. subscribe builds the native configuration from
 * the task and derives security options from the task's IconCompatParcelizer value and the
 * settings. It then passes the emitter, wrapped by kg.a, to NativeProcessor.asyncGenerateToFile.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeDocumentSaveFlags;
import com.pspdfkit.internal.jni.NativeDocumentSaveOptions;
import com.pspdfkit.internal.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.internal.jni.NativeProcessor;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.internal.kg;

import java.io.File;
import java.util.EnumSet;

public final class ExportSubscriber implements SubscribeAction {
    private PdfProcessorTask task;
    private SaveSettings saveSettings;
    private File outputFile;

    @Override
    public final void subscribe(ResultEmitter emitter) {
        PdfProcessorTask pdfProcessorTask = this.task;
        SaveSettings saveSettings = this.saveSettings;
        File file = this.outputFile;
        // A new configuration is built on each subscribe, so subscribing twice starts two runs
        // that write to the same path.
        NativeProcessorConfiguration configuration = pdfProcessorTask.write();
        NativeDocumentSecurityOptions securityOptions = kg.a(pdfProcessorTask.IconCompatParcelizer, saveSettings);
        // The flag set is an empty EnumSet, so no save flags are set and only the security options
        // affect the save.
        NativeDocumentSaveOptions saveOptions = new NativeDocumentSaveOptions(securityOptions, EnumSet.noneOf(NativeDocumentSaveFlags.class));
        // The path is made absolute here and handed to the native call as a string.
        NativeProcessor.asyncGenerateToFile(configuration, kg.a(emitter), saveOptions, file.getAbsolutePath());
    }

    public ExportSubscriber(PdfProcessorTask pdfProcessorTask, SaveSettings saveSettings, File file) {
        this.task = pdfProcessorTask;
        this.saveSettings = saveSettings;
        this.outputFile = file;
    }
}
