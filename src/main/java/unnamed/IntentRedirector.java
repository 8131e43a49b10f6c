/*
 * Rewrites intents before an activity starts and returns one of three codes that tell the caller
 * how to proceed. Branches are tested in a fixed order by action, type, scheme and component, and
 * the first match returns. Several branches edit the intent in place by adding extras, replacing
 * data or clip data, or pointing it at a stub chooser activity. The helper methods only mutate the
 * intent; only redirectIntent chooses the code.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.multiboxing.lib.component.NativeManager;
import com.multiboxing.lib.component.stub.ChooserActionActivity;

import java.io.File;

public class IntentRedirector {

    /**
     * Return codes of redirectIntent, which returns each one from several of its branches.
     */
    public static final int RESULT_DEFAULT = 1;
    public static final int RESULT_REDIRECTED = 2;
    public static final int RESULT_HANDLED = 3;
    private static final String EMPTY_KEY = "";
    private static final String EMPTY_VALUE = "";

    public static int redirectIntent(Intent intent, Context context, String callingPackage, int requestCode, Bundle options, String resolvedType, int tag) {
        String packageName = context.getPackageName();
        if (PermissionDialogManager.lookup("").equals((intent.getAction()))
                || (IntentBinding.lookup("").equals(intent.getAction()) && PermissionDialogManager.lookup("").equals(intent.getType()))) {
            // Requests from the host package keep the default code. Any other caller goes through
            // tryHandleRemotely, which returns false, so it ends as RESULT_HANDLED.
            if (packageName.equals(callingPackage)) {
                return RESULT_DEFAULT;
            } else {
                if (tryHandleRemotely(intent, context)) {
                    return RESULT_REDIRECTED;
                }
                return RESULT_HANDLED;
            }
        }

        if ((IntentBinding.lookup("").equals(intent.getAction()) || PermissionDialogManager.lookup("").equals(intent.getAction())) && "".equals(intent.getScheme())) {
            // Here the codes are reversed: the host package gets RESULT_HANDLED. Because
            // tryRedirect returns false, any other caller falls through to RESULT_DEFAULT.
            if (packageName.equals(callingPackage)) {
                return RESULT_HANDLED;
            }
            if (tryRedirect(intent, context)) {
                return RESULT_REDIRECTED;
            }
            return RESULT_DEFAULT;
        }

        if (IntentBinding.lookup("").equals(intent.getAction())
                || PermissionDialogManager.lookup("").equals(intent.getAction())
                || IntentBinding.lookup("").equals(intent.getAction())){
            // On Android N and later, the shared clip data is rebuilt through a FileProvider URI.
            // Older versions rewrite a file Uri extra through NativeManager instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                shareFileViaProvider(intent,context);
            }else {
                redirectFileUri(intent);
            }
            return RESULT_HANDLED;
        }

        if (PermissionDialogManager.lookup("").equals(intent.getAction()) || IntentBinding.lookup("").equals(intent.getAction())) {
            // A failure while adding the package-name extra is printed and downgrades the result
            // to RESULT_DEFAULT.
            try {
                intent.putExtra(PermissionDialogManager.lookup(""), packageName);
                return RESULT_HANDLED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return RESULT_DEFAULT;
        }

        // Every path inside this block returns. The chooser and scheme checks below therefore run
        // only when isModernVersion is false.
        if (VersionChecker.isModernVersion()) {
            try {
                // An implicit intent has no component, so getClassName throws a
                // NullPointerException. The catch turns that into RESULT_DEFAULT.
                if (IntentBinding.lookup("").equals(intent.getComponent().getClassName())) {
                    intent.putExtra(PermissionDialogManager.lookup(""), HostApplication.getInstance().getAppLabel());
                    intent.putExtra(IntentBinding.lookup(""), packageName);
                    return RESULT_HANDLED;
                } else {
                    return RESULT_DEFAULT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return RESULT_DEFAULT;
        }

        if (ChooserActionActivity.isChooserAction(intent)) {
            // Sends the intent to the stub chooser activity and carries the four start arguments,
            // requestCode, options, resolvedType and tag, along as extras.
            intent.setComponent(new ComponentName(context, ChooserActionActivity.class));
            intent.putExtra("", requestCode);
            intent.putExtra("", options);
            intent.putExtra("", resolvedType);
            intent.putExtra("", tag);
            return RESULT_HANDLED;
        }

        if (intent.getScheme() != null && intent.getScheme().equals("")) {
            if (intent.getData() != null) {
                // The data is replaced only when the intent already has data and its action starts
                // with the lookup prefix. The new URI is a lookup prefix followed by the host
                // package name.
                if (intent.getAction() != null && intent.getAction().startsWith(PermissionDialogManager.lookup(""))) {
                    Uri uri = Uri.parse(IntentBinding.lookup("") + packageName);
                    intent.setData(uri);
                    return RESULT_HANDLED;
                }
            }
        }

        return RESULT_DEFAULT;
    }

    private static void redirectFileUri(Intent intent) {
        // The intent is left unchanged if the extra is missing, its scheme does not match, or
        // NativeManager returns no redirected path. Otherwise a file Uri for the redirected path
        // is stored under a second extra key.
        Uri uri = (Uri) intent.getParcelableExtra(PermissionDialogManager.lookup(""));
        if (uri != null && "".equals(uri.getScheme())) {
            String filePath = uri.getPath();
            String redirectedPath = NativeManager.getRedirectedPath(filePath);
            if (redirectedPath == null) {
                return;
            }
            Uri newUri = Uri.fromFile(new File(redirectedPath));
            intent.putExtra(IntentBinding.lookup(""), newUri);
        }
    }

    private static boolean tryRedirect(Intent intent, Context context) {
        return false;
    }

    // Replaces the shared clip data URI with one pointing at the file on external storage
    private static  void shareFileViaProvider(Intent intent, Context context) {
        // Only the first clip item is rebuilt. Its path is cut from the first match of the marker,
        // searched from index 1, and that suffix is appended to the external storage root. If the
        // clip data is null or the marker is missing, the resulting exception is caught before any
        // change, and the intent keeps its old data.
        try {
            if (PermissionDialogManager.lookup("").equals(intent.getAction())) {
                ClipData clipData = intent.getClipData();
                String path = clipData.getItemAt(0).getUri().getPath();
                int imagesPos = path.indexOf(IntentBinding.lookup("\r"), 1);
                String pathOnExt = path.substring(imagesPos);
                String fullFilePathOnSDCard = Environment.getExternalStorageDirectory().getAbsolutePath() + pathOnExt;

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The FileProvider authority is the package name plus a lookup suffix.
                    // redirectIntent calls this method only on N and later, so this branch is the
                    // one it reaches.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + PermissionDialogManager.lookup(""), new File(fullFilePathOnSDCard));
                } else {
                    uri = Uri.fromFile(new File(fullFilePathOnSDCard));
                }

                ClipData.Item ip = new ClipData.Item(uri);
                ClipData cd = new ClipData(clipData.getDescription(), ip);

                intent.setClipData(cd);
                intent.putExtra(IntentBinding.lookup(""), uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static boolean tryHandleRemotely(Intent intent, Context context) {
        return false;
    }
}
