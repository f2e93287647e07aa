import com.lanvebex.platfrom.index.product.IndexStreamServices;
import com.lanvebex.platfrom.index.product.PrdXCADIndexServices;
import com.lanvebex.platfrom.index.stream.StreamDescriptor;
import com.lanvebex.platfrom.index.stream.StreamDescriptorList;

/**
 * Reads a ':'-joined stream descriptor list given as the one argument, prints each descriptor,
 * then the authoring persistency file name and the linkable status.
 */
public class IndexExample {

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: IndexExample '<stream descriptor list>'");
			System.exit(2);
		}
		StreamDescriptorList sdList = StreamDescriptorList.fromString(args[0]);
		for (StreamDescriptor sd : sdList) {
			System.out.println(sd + " main stream: " + sd.isMainStream());
		}
		System.out.println("Authoring persistency file name: " + PrdXCADIndexServices.getXCADAuthoringPersistencyFileName(args[0]));
		System.out.println("Linkable status: " + IndexStreamServices.getLinkableStatus(sdList));
	}
}
