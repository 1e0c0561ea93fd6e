/*
 * Mutable bean filled from JSON; both fields are strings and stay null when missing.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * An agreement text (service terms, privacy policy): its title and its HTML body.
 */
public class AgreementServiceResponse implements Serializable {
    private String serviceName;
    private String serviceAgreement;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Returned exactly as received; rendering the HTML is left to the caller.
     */
    public String getServiceAgreement() {
        return serviceAgreement;
    }

    public void setServiceAgreement(String serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
    }
}
