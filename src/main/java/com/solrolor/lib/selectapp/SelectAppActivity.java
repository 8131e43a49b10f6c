/*
 * Lists apps for the user to pick one, and records the chosen package before closing. buildAppList
 * puts entries from ShareRepository's items first, then each installed non-system package not
 * already present, each with an icon and a label from the package manager. The list is shown
 * through AppListAdapter. Tapping a row saves that row's package name via
 * FieldPrefixDecoderB.save, calls AppUtils.notifySelected and finishes the activity.
 */
package com.solrolor.lib.selectapp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalsavel.lib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewCallback;
import unnamed.PackageInfoProvider;
import unnamed.AppUtils;
import unnamed.StringDecoder;
import unnamed.ShareRepository;
import unnamed.ActivityThreadProvider;
import unnamed.ShareItem;
import unnamed.AppInfo;
import unnamed.FieldPrefixDecoderB;
import unnamed.IconLoader;
import unnamed.AppListAdapter;

public class SelectAppActivity extends Activity {

  private List<AppInfo> apps;
  private AppListAdapter adapter;
  private ListView listView;
  boolean selectMode = false;

  /**
   * Linear scan comparing package names exactly; it returns the first match or null. An entry
   * whose package name is null makes the equals call throw.
   */
  public static AppInfo findAppByPackage(List<AppInfo> apps, String packageName) {
    for (AppInfo app : apps) {
      if (app.getPackageName().equals(packageName)) {
        return app;
      }
    }
    return null;
  }

  private List<AppInfo> buildAppList() {
    List<AppInfo> list = new ArrayList<>();
    PackageManager packageManager = ActivityThreadProvider.getInstance().getContext().getPackageManager();
    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
    // Share items are added first with no duplicate check among themselves. The installed-package
    // pass below then skips any name already in the list, so a shared entry wins over the
    // installed one.
    for (ShareItem item : ShareRepository.getInstance().getShareItems(0)) {
      // The label comes from this PackageInfo, while the icon is loaded separately by name through
      // IconLoader.
      PackageInfo packageInfo = PackageInfoProvider.getInstance().getPackageInfo(item.name, 0, 0);
      AppInfo appInfo = new AppInfo();
      appInfo.setPackageName(item.name);
      appInfo.setIcon(IconLoader.loadIcon(ActivityThreadProvider.getInstance().getContext().getPackageManager(), item.name));
      appInfo.setLabel(packageInfo.applicationInfo.loadLabel(ActivityThreadProvider.getInstance().getPackageManager()).toString());
      list.add(appInfo);
    }
    for (PackageInfo info : installedPackages) {
      // Only apps without FLAG_SYSTEM are added. Flags with the system bit set give a nonzero AND,
      // so those packages are skipped.
      if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        String pkg = info.packageName;
        // Each check scans the whole list built so far, so this pass costs time proportional to
        // the number of installed apps times the list size.
        if (findAppByPackage(list, pkg) == null) {
          AppInfo appInfo = new AppInfo();
          appInfo.setPackageName(pkg);
          appInfo.setIcon(IconLoader.loadIcon(ActivityThreadProvider.getInstance().getContext().getPackageManager(), pkg));
          appInfo.setLabel(info.applicationInfo.loadLabel(ActivityThreadProvider.getInstance().getPackageManager()).toString());
          list.add(appInfo);
        }
      }
    }
    return list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selectapp);

    // Defaults to false when the extra is absent.
    this.selectMode = getIntent().getBooleanExtra(StringDecoder.decode("GCAG@"), false);

	// 返回按钮
    ImageView btnBack = (ImageView) findViewById(R.id.payback2);
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SelectAppActivity.this.finish();
      }
    });
	
	// 初始化数据和适配器
    apps = buildAppList();
    listView = (ListView) this.findViewById(R.id.listApps);
    adapter = new AppListAdapter(this, apps);
    listView.setAdapter(adapter);
    adapter.setItemListener(new ViewCallback() {
      @Override
      public void onViewAction(View view, int position) {
        AppInfo app = apps.get(position);
        // Guards against a null entry and a null or empty package name. Such taps are ignored and
        // the activity stays open.
        if(app == null) return;
        final String pkg = app.getPackageName();
        if (pkg == null || pkg.isEmpty()) return;
        // The package is stored before notifySelected runs and before finish closes the screen.
        FieldPrefixDecoderB.save(SelectAppActivity.this, pkg);
        AppUtils.notifySelected(SelectAppActivity.this);
        finish();
      }
    });
  }
}
