/*
 * Holds twenty-three optional analytics string parts, compares instances by value and copies them
 * through a Parcel. equals and hashCode walk the parts in the same order and treat a null part as
 * equal only to null, so equal instances always produce the same hash. writeToParcel and the
 * Parcel constructor also walk statPart01 through statPart23 in order. Adding a part means
 * inserting it at the same position in all four methods.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

public class EStatInfo implements Parcelable {
    /**
     * Every part defaults to null, and each method below accepts null as a legal value.
     */
    public String statPart01, statPart02, statPart03;
    public String statPart04, statPart05, statPart06;
    public String statPart07, statPart08, statPart09;
    public String statPart10, statPart11, statPart12;
    public String statPart13, statPart14, statPart15;
    public String statPart16, statPart17, statPart18;
    public String statPart19, statPart20, statPart21;
    public String statPart22, statPart23;

    public EStatInfo() {}

    @Override
    public final boolean equals(Object o) {

        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an EStatInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        EStatInfo that = (EStatInfo) o;

        // Each check uses String.equals when this part is non-null, and otherwise requires the
        // other part to be null too. The method returns false at the first part that differs, so
        // later parts are not examined.
        if (statPart01 != null ? !statPart01.equals(that.statPart01) : that.statPart01 != null)
            return false;
        if (statPart02 != null ? !statPart02.equals(that.statPart02) : that.statPart02 != null)
            return false;
        if (statPart03 != null ? !statPart03.equals(that.statPart03) : that.statPart03 != null)
            return false;
        if (statPart04 != null ? !statPart04.equals(that.statPart04) : that.statPart04 != null)
            return false;
        if (statPart05 != null ? !statPart05.equals(that.statPart05) : that.statPart05 != null)
            return false;
        if (statPart06 != null ? !statPart06.equals(that.statPart06) : that.statPart06 != null)
            return false;
        if (statPart07 != null ? !statPart07.equals(that.statPart07) : that.statPart07 != null)
            return false;
        if (statPart08 != null ? !statPart08.equals(that.statPart08) : that.statPart08 != null)
            return false;
        if (statPart09 != null ? !statPart09.equals(that.statPart09) : that.statPart09 != null)
            return false;
        if (statPart10 != null ? !statPart10.equals(that.statPart10) : that.statPart10 != null)
            return false;
        if (statPart11 != null ? !statPart11.equals(that.statPart11) : that.statPart11 != null)
            return false;
        if (statPart12 != null ? !statPart12.equals(that.statPart12) : that.statPart12 != null)
            return false;
        if (statPart13 != null ? !statPart13.equals(that.statPart13) : that.statPart13 != null)
            return false;
        if (statPart14 != null ? !statPart14.equals(that.statPart14) : that.statPart14 != null)
            return false;
        if (statPart15 != null ? !statPart15.equals(that.statPart15) : that.statPart15 != null)
            return false;
        if (statPart16 != null ? !statPart16.equals(that.statPart16) : that.statPart16 != null)
            return false;
        if (statPart17 != null ? !statPart17.equals(that.statPart17) : that.statPart17 != null)
            return false;
        if (statPart18 != null ? !statPart18.equals(that.statPart18) : that.statPart18 != null)
            return false;
        if (statPart19 != null ? !statPart19.equals(that.statPart19) : that.statPart19 != null)
            return false;
        if (statPart20 != null ? !statPart20.equals(that.statPart20) : that.statPart20 != null)
            return false;
        if (statPart21 != null ? !statPart21.equals(that.statPart21) : that.statPart21 != null)
            return false;
        if (statPart22 != null ? !statPart22.equals(that.statPart22) : that.statPart22 != null)
            return false;
        // The last part returns its own comparison directly, so reaching this line means all
        // earlier parts matched.
        return statPart23 != null ? statPart23.equals(that.statPart23) : that.statPart23 == null;

    }

    @Override
    public final int hashCode() {
        // A null part contributes 0, and each following line folds its part in as result = 31 *
        // result + partHash, with int overflow wrapping. With statPart01 = "a" (hash 97) and
        // statPart02 = "b" (hash 98), the second step gives 97 * 31 + 98 = 3105. Each remaining
        // null part then multiplies the result by 31 again.
        int result = statPart01 != null ? statPart01.hashCode() : 0;
        result = 31 * result + (statPart02 != null ? statPart02.hashCode() : 0);
        result = 31 * result + (statPart03 != null ? statPart03.hashCode() : 0);
        result = 31 * result + (statPart04 != null ? statPart04.hashCode() : 0);
        result = 31 * result + (statPart05 != null ? statPart05.hashCode() : 0);
        result = 31 * result + (statPart06 != null ? statPart06.hashCode() : 0);
        result = 31 * result + (statPart07 != null ? statPart07.hashCode() : 0);
        result = 31 * result + (statPart08 != null ? statPart08.hashCode() : 0);
        result = 31 * result + (statPart09 != null ? statPart09.hashCode() : 0);
        result = 31 * result + (statPart10 != null ? statPart10.hashCode() : 0);
        result = 31 * result + (statPart11 != null ? statPart11.hashCode() : 0);
        result = 31 * result + (statPart12 != null ? statPart12.hashCode() : 0);
        result = 31 * result + (statPart13 != null ? statPart13.hashCode() : 0);
        result = 31 * result + (statPart14 != null ? statPart14.hashCode() : 0);
        result = 31 * result + (statPart15 != null ? statPart15.hashCode() : 0);
        result = 31 * result + (statPart16 != null ? statPart16.hashCode() : 0);
        result = 31 * result + (statPart17 != null ? statPart17.hashCode() : 0);
        result = 31 * result + (statPart18 != null ? statPart18.hashCode() : 0);
        result = 31 * result + (statPart19 != null ? statPart19.hashCode() : 0);
        result = 31 * result + (statPart20 != null ? statPart20.hashCode() : 0);
        result = 31 * result + (statPart21 != null ? statPart21.hashCode() : 0);
        result = 31 * result + (statPart22 != null ? statPart22.hashCode() : 0);
        result = 31 * result + (statPart23 != null ? statPart23.hashCode() : 0);
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes every part in index order, nulls included, because Parcel.writeString records a
        // null that readString returns as null.
        dest.writeString(statPart01);
        dest.writeString(statPart02);
        dest.writeString(statPart03);
        dest.writeString(statPart04);
        dest.writeString(statPart05);
        dest.writeString(statPart06);
        dest.writeString(statPart07);
        dest.writeString(statPart08);
        dest.writeString(statPart09);
        dest.writeString(statPart10);
        dest.writeString(statPart11);
        dest.writeString(statPart12);
        dest.writeString(statPart13);
        dest.writeString(statPart14);
        dest.writeString(statPart15);
        dest.writeString(statPart16);
        dest.writeString(statPart17);
        dest.writeString(statPart18);
        dest.writeString(statPart19);
        dest.writeString(statPart20);
        dest.writeString(statPart21);
        dest.writeString(statPart22);
        dest.writeString(statPart23);
    }

    public static final Parcelable.Creator<EStatInfo> CREATOR = new Creator<EStatInfo>() {
        @Override
        public EStatInfo createFromParcel(Parcel in) {
            return new EStatInfo(in);
        }

        @Override
        public EStatInfo[] newArray(int size) {
            return new EStatInfo[size];
        }
    };

    public EStatInfo(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. One shifted line would put every later
        // value into the wrong field.
        statPart01 = in.readString();
        statPart02 = in.readString();
        statPart03 = in.readString();
        statPart04 = in.readString();
        statPart05 = in.readString();
        statPart06 = in.readString();
        statPart07 = in.readString();
        statPart08 = in.readString();
        statPart09 = in.readString();
        statPart10 = in.readString();
        statPart11 = in.readString();
        statPart12 = in.readString();
        statPart13 = in.readString();
        statPart14 = in.readString();
        statPart15 = in.readString();
        statPart16 = in.readString();
        statPart17 = in.readString();
        statPart18 = in.readString();
        statPart19 = in.readString();
        statPart20 = in.readString();
        statPart21 = in.readString();
        statPart22 = in.readString();
        statPart23 = in.readString();
    }
}
