/*
 * Sorts stream descriptors by format and role, then compares watermark stamps against synchro
 * stamps to judge freshness. isStepCGRUpToDate accepts either a five-entry list (authoring, CGR,
 * step, v6-from-step, CGR-from-step) or a three-entry list (the step chain only). It returns true
 * only when each downstream synchro stamp matches its source's watermark. getLinkableStatus picks
 * up to two Authoring descriptors with role Empty or CATIAV5INV6 and maps them to a
 * LinkableStatus. Both methods are static and share only the logger.
 */
package com.lanvebex.platfrom.index.product;

import com.lanvebex.platfrom.index.stream.SDRole;
import com.lanvebex.platfrom.index.stream.StreamDescriptor;
import com.lanvebex.platfrom.index.stream.StreamDescriptorList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class IndexStreamServices {

	private static final XLogger _logger = XLoggerFactory.getXLogger(IndexStreamServices.class);
		
	/**
	 * Result of getLinkableStatus; Geometry3DExp is returned only for a lone Empty-role CATPart
	 * master.
	 */
	public enum LinkableStatus {
		
		ReadyToUse,
		NotUpToDate,
		Unavailable,
		Geometry3DExp

	}

	public static boolean isStepCGRUpToDate(StreamDescriptorList iStreamDescriptors) throws Exception {

		_logger.entry("checkSynchroStatus");
		_logger.debug("Input list of StreamDescriptors: [{}]", iStreamDescriptors.toString());

		StreamDescriptor authoringSD = null;
		StreamDescriptor cgrSD = null;
		StreamDescriptor stepSD = null;
		StreamDescriptor v6FromStepSD = null;
		StreamDescriptor cgrFromStepSD = null;

		// Assigning each StreamDescriptor of the list to specific variable
		for (StreamDescriptor sd : iStreamDescriptors) {
			// Null entries are skipped but still count toward size() below, so a five-entry list
			// holding a null leaves a slot empty and throws.
			if (sd != null) {
				// A later descriptor with the same format and role overwrites an earlier one; any
				// format other than Authoring or AuthoringVisu aborts the whole check.
				switch (sd.getFormat()) {
				case Authoring:
					switch (sd.getRole()) {
					case Collaborative:
						_logger.debug("The stream [{}] is the step stream", sd.toString());
						stepSD = sd;
						break;
					case DerivedFromCollaborative:
						_logger.debug("The stream [{}] is the v6 from step stream", sd.toString());
						v6FromStepSD = sd;
						break;
					default:
						// Any other Authoring role is taken as the authoring stream
						_logger.debug("The stream [{}] is the authoring stream", sd.toString());
						authoringSD = sd;
						break;
					}
					break;
				case AuthoringVisu:
					switch (sd.getRole()) {
					case DerivedFromCollaborative:
						_logger.debug("The stream [{}] is the cgr from step stream", sd.toString());
						cgrFromStepSD = sd;
						break;
					default:
						// Any other AuthoringVisu role is taken as the CGR stream
						_logger.debug("The stream [{}] is the cgr stream", sd.toString());
						cgrSD = sd;
						break;
					}
					break;
				default:
					throw new Exception("[" + sd.getFormat() + "] isn't a valid format.");
				}
			}
		}

		// Check if there are all the required StreamDescriptors for building the index
		// to check whenever CGR is up to date or not.
		if (iStreamDescriptors.size() == 5) {
			// With five entries every slot must be filled, so two descriptors sharing a role leave
			// another slot null and throw here.
			if (authoringSD != null && cgrSD != null
					&& stepSD != null
					&& v6FromStepSD != null
					&& cgrFromStepSD != null) {

				// Authoring watermark must equal both the CGR and step synchro stamps, step
				// watermark must equal v6-from-step synchro, and v6-from-step watermark must equal
				// CGR-from-step synchro; any mismatch falls through to false.
				if (authoringSD.getWaterMarkStamp().equals(cgrSD.getSynchroStamp())
						&& authoringSD.getWaterMarkStamp().equals(stepSD.getSynchroStamp())
						&& stepSD.getWaterMarkStamp().equals(v6FromStepSD.getSynchroStamp())
						&& v6FromStepSD.getWaterMarkStamp().equals(cgrFromStepSD.getSynchroStamp())) {
					return true;
				}
			} else {
				throw new Exception("One of the StreamDescriptors is missing from the input list.");
			}
		}
		else {
			// A three-entry list holding an authoring or CGR descriptor leaves a step-chain slot
			// null and throws.
			if (iStreamDescriptors.size() == 3) {
				if (stepSD != null
						&& v6FromStepSD != null
						&& cgrFromStepSD != null) {

					if (stepSD.getWaterMarkStamp().equals(v6FromStepSD.getSynchroStamp())
							&& v6FromStepSD.getWaterMarkStamp().equals(cgrFromStepSD.getSynchroStamp())) {
						return true;
					}
				} else {
					throw new Exception("One of the StreamDescriptors is missing from the input list.");
				}
			}
			else {
				// Any other size, including an empty list, throws.
				throw new Exception("One of the StreamDescriptors is missing from the input list.");
			}
		}

		return false;
	}


	public static LinkableStatus getLinkableStatus(StreamDescriptorList iStreamDescriptors) throws Exception {

		// Null or empty input yields Unavailable rather than the no-master exception below.
		if (iStreamDescriptors == null || iStreamDescriptors.isEmpty())
			return LinkableStatus.Unavailable;
		else {

			_logger.debug("Input list of StreamDescriptors: [{}]", iStreamDescriptors.toString());

			StreamDescriptor sdMaster = null;
			StreamDescriptor sdLinkable = null;

			// Assigning each StreamDescriptor of the list to specific variable
			for (StreamDescriptor sd : iStreamDescriptors) {
				// Only Authoring descriptors with role Empty or CATIAV5INV6 are kept; the first
				// becomes the master candidate and each later one replaces the linkable candidate,
				// so a third silently overrides the second.
				if (sd != null) {
					switch (sd.getFormat()) {
					case Authoring:
						switch (sd.getRole()) {
						case Empty:
							if(sdMaster==null)
								sdMaster = sd;
							else
								sdLinkable = sd;
							
							break;
						case CATIAV5INV6:
							if(sdMaster==null)
								sdMaster = sd;
							else
								sdLinkable = sd;
							
							break;
						default:

							break;
						}
						break;
					default:
						break;
					}
				}
			}
			if(sdMaster == null)
				throw new Exception("No master stream found on the object");
			else {
				if(sdLinkable == null) {
					// Late type is compared ignoring case, so "catpart" also matches.
					if(sdMaster.getRole().equals(SDRole.Empty) && sdMaster.getLateType().equalsIgnoreCase("CATPart")) {
						return LinkableStatus.Geometry3DExp;
					}
					else {
						if(sdMaster.getRole().equals(SDRole.CATIAV5INV6) && sdMaster.getLateType().equalsIgnoreCase("CATPart")) {
							return LinkableStatus.ReadyToUse;
						}
						else {
							return LinkableStatus.Unavailable;

						}
					}
				}
				else {
					StreamDescriptor PDPMasterStream;
					StreamDescriptor PDPLinkableStream;
					
					// Roles, not list order, decide the pairing: the CATIAV5INV6 stream is the PDP
					// master and the Empty one the linkable; two streams with the same role throw.
					if(sdLinkable.getRole().equals(SDRole.CATIAV5INV6) && sdMaster.getRole().equals(SDRole.Empty)) {
						PDPMasterStream = sdLinkable;
						PDPLinkableStream = sdMaster;
					}
					else {
						if(sdMaster.getRole().equals(SDRole.CATIAV5INV6) && sdLinkable.getRole().equals(SDRole.Empty)) {
							PDPMasterStream = sdMaster;
							PDPLinkableStream = sdLinkable;
						}
						else
							throw new Exception("Unsupported master and linkable streams found on the object");
					}
					// Stamps are compared ignoring case: a match gives ReadyToUse, otherwise
					// NotUpToDate.
					if(PDPLinkableStream.getWaterMarkStamp().equalsIgnoreCase(PDPMasterStream.getSynchroStamp())) {
						return LinkableStatus.ReadyToUse;
					}
					else
						return LinkableStatus.NotUpToDate;
				}
			}
		}
	}
}
