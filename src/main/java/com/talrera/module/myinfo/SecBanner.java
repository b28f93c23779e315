/*
 * Carries one banner's integer id, file id string and url through an Android Parcel; the outer
 * class only serves as the namespace for the nested Bean.
 */
package com.talrera.module.myinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class SecBanner {
    public static class Bean implements Parcelable {

        private int bannerId;
        private String fileId;
        private String url;

        public Bean() {
        }

        public int getBanner_id() {
            return bannerId;
        }

        public void setBanner_id(int bannerId) {
            this.bannerId = bannerId;
        }

        public String getFile_id() {
            return fileId;
        }

        public void setFile_id(String fileId) {
            this.fileId = fileId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        /**
         * Parcelable requires this static CREATOR; createFromParcel rebuilds a Bean through the
         * protected Parcel constructor, and newArray only allocates an empty array of the
         * requested size.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel source) {
                return createBean(source);
            }

            @Override
            public Bean[] newArray(int size) {
                return createBeanArray(size);
            }

            public Bean createBean(Parcel source) {
                Bean bean = new Bean(source);
                return bean;
            }

            public Bean[] createBeanArray(int size) {
                return new Bean[size];
            }
        };

        /**
         * Reads in exactly the order writeToParcel writes (int, then fileId, then url); changing
         * one side without the other would shift every later value.
         */
        protected Bean(Parcel in) {
            this.bannerId = in.readInt();
            this.fileId = in.readString();
            this.url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bannerId);
            dest.writeString(this.fileId);
            dest.writeString(this.url);
        }

        @Override
        public int describeContents() {
            // Zero means the parcelled content holds no file descriptors.
            return 0;
        }
    }
}
