/*
 * Starts the Spring Boot application with auto-configuration and a component scan of this package
 * and its sub-packages.
 */
package com.gartevia.biz.fundtransfer;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FundTransferApplication {

    public static void main(String[] args) {
        SpringApplication.run(FundTransferApplication.class, args);
    }
}
