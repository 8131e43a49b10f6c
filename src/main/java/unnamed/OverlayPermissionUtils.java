package unnamed;

/** A ROM helper of PermissionDialogManager; PermissionUtils does the work. */
public class OverlayPermissionUtils extends PermissionUtils {
}
