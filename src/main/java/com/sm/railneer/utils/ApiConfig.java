/*
 * Holds the URL parts requests are built from: baseUrl and imageBaseUrl join the server root with
 * "api/" or "uploads/", and the other fields are paths carrying no root of their own. Field
 * initializers run once per ApiConfig instance, so a later change to the property only reaches new
 * instances.
 */
package com.sm.railneer.utils;

/**
 * Where the API lives. The server root is one setting: the system property "api.root", else the
 * stand-in server on this machine.
 */
public class ApiConfig {
    public static final String DEFAULT_ROOT = "http://127.0.0.1:8085/";

    public String baseUrl = serverRoot() + "api/";
    public String imageBaseUrl = serverRoot() + "uploads/";
    public String exportPath = "Order/exportOrder";
    public String challanUrl = "Order/generateChallan";
    public String paymentModePath = "Order/getPaymentMode";
    public String generateIrnUrl = "Order/generateIRN";
    public String productionHistoryPath = "PlantProductionData/getPlantProductionData";
    public String productionDataPath = "ProductPlantMapping/getPlantProductMapping";
    public String plantListPath = "Plant/getPlant";
    public String transferListPath = "PlantProductionTransfer/getTransferData";
    public String ticketEndpoint = "Ticket/setTicket";
    public String conversationUrl = "Ticket/setConversation";
    public String ticketUpdatePath = "Ticket/updateTicket";
    public String ticketListPath = "Ticket/getTicket";

    /**
     * Reads the property on every call, and the root must end in "/" since callers append "api/"
     * and the like directly.
     */
    public static String serverRoot() {
        return System.getProperty("api.root", DEFAULT_ROOT);
    }
}
