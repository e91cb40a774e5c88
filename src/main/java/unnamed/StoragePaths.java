package unnamed;

/**
 * Folders of the ad side's files, under the app's folder of {@link StorageConstants.StoragePaths}.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    /**
     * Set once at class load: the app folder path with a decoded suffix appended.
     */
    public static final class Images {

        /** Disk cache of the ad views' images. */
        public static final String CACHE_DIR = StorageConstants.StoragePaths.packageDirPath
                + StringDecoder.decode(new byte[]{}, new byte[]{});

        private Images() {
        }
    }
}
