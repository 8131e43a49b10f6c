/*
 * Holds one share option with its name, description, selection, sort order, group and visibility,
 * and carries it through a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareItem implements Parcelable {
  public static final Parcelable.Creator<ShareItem> CREATOR = new Parcelable.Creator<ShareItem>() {
    @Override
    public ShareItem createFromParcel(Parcel source) {
      return new ShareItem(source);
    }

    @Override
    public ShareItem[] newArray(int size) {
      return new ShareItem[size];
    }
  };
  public String name;
  public String description;
  public boolean selected;
  public int sortOrder;
  public int groupId;
  public boolean visible;

  protected ShareItem(Parcel in) {
    name = in.readString();
    description = in.readString();
    selected = in.readByte() != 0;
    sortOrder = in.readInt();
    groupId = in.readInt();
    visible = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(description);
    dest.writeByte((byte) (selected ? 1 : 0));
    dest.writeInt(sortOrder);
    dest.writeInt(groupId);
    dest.writeByte((byte) (visible ? 1 : 0));
  }

  /**
   * visible always starts false here, while the Parcel constructor restores whatever value was
   * written.
   */
  public ShareItem(String name, String description, boolean selected, int sortOrder, int groupId) {
    this.name = name;
    this.description = description;
    this.selected = selected;
    this.sortOrder = sortOrder;
    this.groupId = groupId;
    this.visible = false;
  }
}
