package unnamed;

import java.util.List;

/** The channel config the SDK server gives: the packages that pick, ask for and filter out a channel. */
public class ChannelConfig {
    public List<String> selectPackages;
    public List<String> requestPackages;
    public List<String> filterPackages;
}
