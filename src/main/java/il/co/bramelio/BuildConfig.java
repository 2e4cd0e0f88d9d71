package il.co.bramelio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "il.co.bramelio";
  public static final String BUILD_TYPE = "release";
  public static final String DOMAIN = "store.vendor.example";
  public static final String VERSION_NAME = "1.0.1";
  public static final int VERSION_CODE = 1;
}
