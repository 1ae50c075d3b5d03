/*
 * Keeps the user's birth details in the device record store and tells whether a saved profile
 * exists. Each save creates or extends a store named after the profile, holding day, month, year,
 * hour and minute as five records, and also adds one record to a shared "MyProfile" store.
 * checkRMS reports true only when "MyProfile" has at least one record and some other store also
 * exists. saveIntoRMS writes nothing once six stores exist and asks the main object to show an
 * alert instead.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class CheckProfile{

	  mastro mas;
           RecordStore rs;
	Display display;

	CheckProfile(mastro mas,Display display){
	              this.mas=mas;
	              this.display=display;

	             }

	/**
	 * Opening "MyProfile" with create set to true means the store list already counts it, so a
	 * count above one means at least one more store exists. Any failure while opening, listing or
	 * enumerating yields false.
	 */
	public boolean checkRMS(){

	                  try{
				RecordStore rs = RecordStore.openRecordStore("MyProfile", true );
				try{
				                             
					System.out.println("sam in check rms1"+RecordStore.listRecordStores().length);
					if(RecordStore.listRecordStores().length >1){
					                                       System.out.println("sam in check rms2"+RecordStore.listRecordStores().length);
						RecordEnumeration re = rs.enumerateRecords(null, null, false);
						if (re.hasNextElement()) {
						                          return true;
						}
						else { 
							return false;
						}
					}
					else {
								return false;
						}

				}
				catch (Exception e) {
											e.printStackTrace( );
											return false;
										}
				
			}
			catch (Exception e) {			
					return false;
			}

		
	}

	/**
	 * Returns true only when the per-profile store was written and closed; the later write to
	 * "MyProfile" does not change the result. Example: with "MyProfile" and four profile stores
	 * the count is 5, so the new profile is saved; with six stores the alert is shown and false is
	 * returned.
	 */
	public boolean saveIntoRMS(){
			                            RecordStore saveInRMSProfile = null;
				                        
				                        String id = mastro.profileName;
			                            String day = mastro.getDay;
	                                  String month = mastro.getMonth;
	                                    String year = mastro.getyear;
		                                 String hr = mastro.getTimeHr;
		                             String min = mastro.getTimeMin;
		                         boolean success = false;
		                         int profileNoInRMS;
		                         String[] resp = null;

		                     try{
			            resp = RecordStore.listRecordStores();
			            profileNoInRMS = resp.length;
				
			if(profileNoInRMS < 6) {
				
				try {

                                                   saveInRMSProfile = RecordStore.openRecordStore(id,true);
                                                   byte[] d = day.getBytes();
                                                   byte[] m = month.getBytes();
                                                   byte[] y = year.getBytes();
						   byte[] h = hr.getBytes();
		                           byte[] mn = min.getBytes();
						 
						
						// Records go in the fixed order day, month, year, hour, minute, so any
						// reader must fetch them in that same order.
						saveInRMSProfile.addRecord(d,0,d.length); 
						saveInRMSProfile.addRecord(m,0,m.length);
                                                   saveInRMSProfile.addRecord(y,0,y.length);
						saveInRMSProfile.addRecord(h,0,h.length);
						saveInRMSProfile.addRecord(mn,0,mn.length);
					      
						saveInRMSProfile.closeRecordStore();
				                  success = true;
                                                  }
                               catch (RecordStoreException e) {e.printStackTrace();}
				

				 
				 try {
						  
                                    // This shared record is what checkRMS later finds when it asks
                                    // whether any profile was saved.
                                    saveInRMSProfile = RecordStore.openRecordStore("MyProfile", true);
							byte[] d = day.getBytes();
				          saveInRMSProfile.addRecord(d,0,d.length);
						
						  saveInRMSProfile.closeRecordStore();
                                    }
					catch(Exception e){

						 e.printStackTrace();
					}

			 }
			else {
				       mas.showAlertMoreProfile();

				 }
			
		}
		catch (Exception rse) {rse.printStackTrace(); }

		return success;

	}
	
}
