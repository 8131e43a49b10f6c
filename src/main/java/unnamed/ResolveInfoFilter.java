/*
 * Intercepts a package-manager intent query and answers it with matches from VirtualPackageManager
 * for the current virtual user, followed by the visible entries of the real result. The
 * constructor's type picks which kind of component is queried. invoke runs the original method
 * first, merges the two lists, then hands the merged list to setResult, rewrapping it when
 * BuildCompat.wrapsQueryResults() says the platform returns a wrapper instead of a List.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ResolveInfoFilter extends MethodProxy {

  public static final int TYPE_SERVICE = 1;
  public static final int TYPE_ACTIVITY = 2;
  public static final int TYPE_RECEIVER = 3;
  public static final int TYPE_PROVIDER = 4;

  private int type;

  public ResolveInfoFilter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  protected boolean invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // A type of zero or below leaves the call unhandled without invoking the original method.
    if(type <= 0) {
      return false;
    }
    Object result = method.invoke(proxy, args);
    int userId = VirtualUserHandle.myUserId();
    // Assumes the intercepted method takes the intent, resolved type and integer flags as its
    // first three arguments.
    Intent intent = (Intent)args[0];
    String resolvedType = (String)args[1];
    int flags = (Integer)args[2];
    List<ResolveInfo> virt = null;
    if(type == TYPE_SERVICE) {
      virt = VirtualPackageManager.get().queryIntentServices(intent, resolvedType, flags, userId);
    } else if(type == TYPE_ACTIVITY) {
      virt = VirtualPackageManager.get().queryIntentActivities(intent, resolvedType, flags, userId);
    } else if(type == TYPE_RECEIVER) {
      virt = VirtualPackageManager.get().queryIntentReceivers(intent, resolvedType, flags, userId);
    } else if(type == TYPE_PROVIDER) {
      virt = VirtualPackageManager.get().queryIntentContentProviders(intent, resolvedType, flags, userId);
    }
    // A type above 4 selects no query and matches no branch in the host loop, so the result is an
    // empty list.
    if(virt == null) {
      virt = new ArrayList<>();
    }
    if(result != null) {
      List<ResolveInfo> host = BuildCompat.wrapsQueryResults() ? ReflectionConstants.getList.call(result) : (List<ResolveInfo>) result;
      if(host != null) {
        // Host results are added only for apps that pass the visibility check
        for(ResolveInfo resolveInfo : host) {
          if(type == TYPE_SERVICE) {
            if(resolveInfo != null && resolveInfo.serviceInfo != null) {
              if(isVisible(resolveInfo.serviceInfo.applicationInfo)) {
                virt.add(resolveInfo);
              }
            }
          } else if(type == TYPE_ACTIVITY || type == TYPE_RECEIVER) {
            if(resolveInfo != null && resolveInfo.activityInfo != null) {
              if(isVisible(resolveInfo.activityInfo.applicationInfo)) {
                virt.add(resolveInfo);
              }
            }
          } else if(type == TYPE_PROVIDER) {
            if(resolveInfo != null && resolveInfo.providerInfo != null) {
              if(isVisible(resolveInfo.providerInfo.applicationInfo)) {
                virt.add(resolveInfo);
              }
            }
          }
        }
      }
    }
    if(BuildCompat.wrapsQueryResults()) {
      setResult(ReflectionHelper.unwrapList(virt));
    } else {
      setResult(virt);
    }
    return true;
  }

}
