package com.ralrobex.health.doctor;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ralrobex.health.doctor";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "releaseServerDoctor";

  public static final int VERSION_CODE = 90;

  public static final String VERSION_NAME = "2.2.70";

  public static final int db_version = 3;

  public static final String FLAVOR_qudao = "releaseServer";

  public static final String FLAVOR_version = "doctor";

  public static final String BASE_HOST = "https://api.service.example/";

  public static final String CodeUrl = "https://test.service.example/api/sms/";
}
