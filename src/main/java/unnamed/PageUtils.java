/*
 * Decides whether a sticker at a given index is selected at once or must first be downloaded.
 * Indices 1 and below, and any index whose ready file exists, are selected straight away; others
 * get a FileDownloader writing to a temporary path, while the item's downloading flag and progress
 * drive the adapter. On finish the file is copied to the ready path, the item is unlocked and
 * selected; on error both files are deleted.
 */
package unnamed;

import android.content.Context;

import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.ResourceUtils;
import com.welnovo.lib.FileDownloader;
import com.welnovo.lib.FileUtils;

import java.io.File;

/** The older effect panel's sticker pick: fetch the resource when it is missing, then select it. */
public class PageUtils {

    /** 1 when the sticker's resource is on the device, else 0. */
    public static int getPageStatus(Context context, int index) {
        // Only the suffixed ready path counts, so a half-written temporary file still reads as 0.
        return ResourceUtils.resourceExists(ResourceUtils.buildPathWithSuffix(context, index)) ? 1 : 0;
    }

    public static boolean isDownloaded(int status) {
        return status == 1;
    }

    /**
     * Returns true when the selection happened now, false when a download was started and
     * selection will follow from onFinish.
     */
    public static boolean applyItem(Context context, final int index, final SpecialAdapter adapter) {
        final String readyPath = ResourceUtils.buildPathWithSuffix(context, index);
        final String tempPath = ResourceUtils.buildPath(context, index);
        // Indices 1 and below skip the file check entirely; e.g. index 3 with no ready file starts
        // a download, index 1 never does.
        if (index > 1 && !ResourceUtils.resourceExists(readyPath)) {
            // The SpecialManager item at the same index holds the download state the adapter
            // draws.
            final IconState item = SpecialManager.getInstance().getItems().get(index);
            item.downloading = true;
            item.progress = 0;
            adapter.notifyDataSetChanged();
            // The URL comes from formatting TextDecoder's string with the index, and bytes go to
            // tempPath, not readyPath.
            FileDownloader downloader = new FileDownloader(index, String.format(TextDecoder.decode(""), index), tempPath);
            downloader.setListener(new FileDownloader.DownloadListener() {
                @Override
                public void onStart(int id, long totalLength) {
                }

                @Override
                public void onResume(int id, long offset) {
                }

                @Override
                public void onError(int id) {
                    item.downloading = false;
                    adapter.notifyDataSetChanged();
                    // Deleting both files means a failed attempt leaves no file that
                    // resourceExists could take for a finished download.
                    ResourceUtils.deleteFiles(new File(readyPath), new File(tempPath));
                }

                @Override
                public void onFinish(int id) {
                    item.downloading = false;
                    try {
                        // Copying into readyPath only after a complete download means
                        // getPageStatus returns 1 only for whole files.
                        FileUtils.copyFile(tempPath, readyPath);
                        item.locked = false;
                        select(ContextProvider.getContext(), index, adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPause(int id) {
                }

                @Override
                public void onCancel(int id) {
                }

                @Override
                public void onProgress(int id, int progress) {
                    // Every progress tick redraws the whole list through notifyDataSetChanged.
                    item.progress = progress;
                    adapter.notifyDataSetChanged();
                }
            });
            downloader.start(false);
            return false;
        }
        select(context, index, adapter);
        return true;
    }

    /**
     * Stores the index as a string under TextDecoder's key, marks it selected in SpecialManager,
     * then refreshes the list.
     */
    private static void select(Context context, int index, SpecialAdapter adapter) {
        SharedPreferencesUtils.setParam(context, TextDecoder.decode(""), "" + index);
        SpecialManager.getInstance().select(index);
        adapter.notifyDataSetChanged();
    }
}
