/*
 * Inspects an outgoing intent and returns one of three result codes telling the caller whether the
 * intent was left alone, redirected or handled here. dispatchIntent compares the intent's action,
 * type, scheme and component with decoded constants. On some branches it mutates the intent in
 * place before returning: it sets extras, swaps the target component or data, or rewrites clip
 * data through grantFileUriPermission. Results also depend on whether the calling package is this
 * app's own package.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.multiboxing.lib.component.NativeManager;
import com.multiboxing.lib.component.stub.ChooserActionActivity;
import com.solrolor.lib.bean.GetVerificationCodeResponse;

import java.io.File;
import java.io.IOException;

public class IntentRouter {

    /**
     * Returned when nothing in the intent matched or a handled step failed, so the caller should
     * proceed as usual.
     */
    public static final int RESULT_NONE = 1;
    /**
     * Returned when a forwarding or redirect check asks the caller to send the intent elsewhere.
     */
    public static final int RESULT_REDIRECTED = 2;
    /**
     * Returned when the intent was handled or rewritten here.
     */
    public static final int RESULT_CONSUMED = 3;

    private static final String EMPTY_STRING = "";
    private static final String BLANK_STRING = "";

    /**
     * Only intent, context and callingPackage drive the choice of branch; resolvedCode, extras,
     * resultWho and result are used only when a chooser intent is routed to the chooser activity.
     */
    public static int dispatchIntent(Intent intent, Context context, String callingPackage,
                                     int resolvedCode, Bundle extras, String resultWho,
                                     int result) {
        String selfPackageName = context.getPackageName();
        // The outer else is taken when the action is the first constant, or the second constant
        // together with the matching type. Every other intent goes through the branches inside.
        if (!GetVerificationCodeResponse.decodeString("").equals(intent.getAction()) && (!AmsHookFactory.xorDecode("").equals(intent.getAction()) || !GetVerificationCodeResponse.decodeString("").equals(intent.getType()))) {
            if ((AmsHookFactory.xorDecode("").equals(intent.getAction()) || GetVerificationCodeResponse.decodeString("").equals(intent.getAction()))
                    && "".equals(intent.getScheme())) {
                // A call from this app's own package is treated as handled without any forwarding
                // check.
                if (selfPackageName.equals(callingPackage)) {
                    return RESULT_CONSUMED;
                } else {
                    if (shouldForwardIntent(intent, context)){
                        return RESULT_REDIRECTED;
                    }

                    return RESULT_NONE;
                }
            } else {
                if (AmsHookFactory.xorDecode("").equals(intent.getAction())||
                        GetVerificationCodeResponse.decodeString("").equals(intent.getAction())||
                        AmsHookFactory.xorDecode("").equals(intent.getAction())) {
                    // Any exception inside the clip rewrite is caught there, so this branch
                    // reports the intent as handled even if nothing changed.
                    grantFileUriPermission(intent, context);
                    return RESULT_CONSUMED;
                } else if (GetVerificationCodeResponse.decodeString("").equals(intent.getAction())||
                        AmsHookFactory.xorDecode("").equals(intent.getAction())) {
                    try {
                        // Adds this app's package name as an extra so the receiver sees it; a
                        // failure falls back to RESULT_NONE.
                        intent.putExtra(GetVerificationCodeResponse.decodeString(""), selfPackageName);
                        return RESULT_CONSUMED;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return RESULT_NONE;
                    }
                } else if (DeviceUtils.isBrandMatch()) {
                    try {
                        if (AmsHookFactory.xorDecode("").equals(intent.getComponent().getClassName())) {
                            intent.putExtra("", ActivityThreadProvider.getInstance().getProcessName());
                            intent.putExtra(GetVerificationCodeResponse.decodeString(""), selfPackageName);
                            return RESULT_CONSUMED;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ChooserActionActivity.isChooserAction(intent)) {
                    // Retargets the chooser intent to the local chooser activity and carries the
                    // caller's result bookkeeping along as extras.
                    intent.setComponent(new ComponentName(context, ChooserActionActivity.class));
                    intent.putExtra("", resolvedCode);
                    intent.putExtra("", extras);
                    intent.putExtra("", resultWho);
                    intent.putExtra("", result);
                    return RESULT_CONSUMED;
                } else if (intent.getScheme() != null && intent.getScheme().equals("")
                        && intent.getData() != null && intent.getAction() != null && intent.getAction().startsWith(AmsHookFactory.xorDecode(""))) {
                    // Builds a new data uri from a decoded prefix followed by this app's package
                    // name, replacing the intent's original data.
                    String hostPackageName =
                            GetVerificationCodeResponse.decodeString("") + selfPackageName;
                    intent.setData(Uri.parse(hostPackageName));
                    return RESULT_CONSUMED;
                }
            }
        } else if (!selfPackageName.equals(callingPackage)){
            if (shouldRedirectToOther(intent, context)){
                return RESULT_REDIRECTED;
            }else {
                return RESULT_CONSUMED;
            }
        }

        return RESULT_NONE;
    }

    private static void redirectFileUri(Intent intent) {
        Uri uri = (Uri) intent.getParcelableExtra(AmsHookFactory.xorDecode(""));
        if (uri != null && "".equals(uri.getScheme())) {
            String redirectedPath = NativeManager.getRedirectedPath(uri.getPath());
            if (redirectedPath == null) return;
            Uri newUri = Uri.fromFile(new File(redirectedPath));
            intent.putExtra(GetVerificationCodeResponse.decodeString(""), newUri);
        }
    }


    // Replaces the first clip item with a FileProvider uri under external storage and grants write access to it
    private static void grantFileUriPermission(Intent intent, Context context) {
        try {
            if (AmsHookFactory.xorDecode("").equals(intent.getAction())) {
                ClipData clipData = intent.getClipData();
                // A missing clip or empty item list throws; the catch below logs it and leaves the
                // intent unchanged.
                ClipData.Item itemAt = clipData.getItemAt(0);
                Uri uri = itemAt.getUri();
                String path = uri.getPath();
                // The search starts at index 1 so a match at the very start of the path is
                // skipped; if no match is found, substring(-1) throws and is caught below.
                int startIndex = path.indexOf(GetVerificationCodeResponse.decodeString(""), 1);
                String targetPath = path.substring(startIndex);
                File storageDir = Environment.getExternalStorageDirectory();
                String realPath =
                        storageDir.getAbsolutePath() + targetPath;
                File realFile = new File(realPath);
                // Stops if the rebuilt path, once canonicalised, escapes external storage, for
                // example through ".." segments, so no uri is issued for files outside it.
                if (!isInsideDirectory(storageDir, realFile)) {
                    return;
                }
                Uri shortUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + AmsHookFactory.xorDecode(""),
                        realFile);
                ClipData.Item itemNew = new ClipData.Item(shortUri);
                // Replaces the whole clip with a single item holding the provider uri, keeping the
                // original description.
                intent.setClipData(new ClipData(clipData.getDescription(), itemNew));
                intent.putExtra(GetVerificationCodeResponse.decodeString(""), shortUri);
                // Write permission is granted only for the uris carried by this intent, and only
                // once it is launched.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths so symlinks and ".." are resolved. Appending the separator stops a
     * sibling such as /a/bc from counting as inside /a/b.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    private static boolean shouldForwardIntent(Intent intent, Context context){
        return false;
    }

    private static boolean shouldRedirectToOther(Intent intent, Context context){
        return false;
    }


}
