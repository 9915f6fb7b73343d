package unnamed;

public class AdNode {
	public Body joint = null;
	
	public Contact contact = null;
	
	public AdNode prev = null;
	
	public AdNode next = null;
}
