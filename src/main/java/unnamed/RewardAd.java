package unnamed;

/** The ad an ad slot holds (AdSlotState keeps it and hands it to its copies). */
public class RewardAd {
}
