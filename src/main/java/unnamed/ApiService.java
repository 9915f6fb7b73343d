package unnamed;

public interface ApiService extends AdConfigMarker {
}
