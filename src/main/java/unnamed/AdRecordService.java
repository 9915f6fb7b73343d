package unnamed;

/** The service that keeps the SDK core's ad record. */
public interface AdRecordService extends AdRecord {
}
