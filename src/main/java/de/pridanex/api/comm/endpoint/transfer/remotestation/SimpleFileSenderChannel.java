package de.pridanex.api.comm.endpoint.transfer.remotestation;

import de.pridanex.api.comm.endpoint.transfer.message.TransferMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SimpleFileSenderChannel extends AbstractDataStream implements DataSenderStream {

    /*===========================Fields=================================*/
    
    /** contains the list of files that should be transferred */
    private List<File> filesToTransfer;
    
    /** contains the index of the next file that will be transferred (basically
     * the index in the list filesToTransfer) */
    private int nextIndexToTransfer;
    
    /*==========================Constructor=============================*/
    
    /**
     * Constructor for a new channel for simple file transfer.
     * 
     * @param filesToSend list of files that should be transferred.
     */
    public SimpleFileSenderChannel(List<File> filesToSend) {
        // The list is kept by reference, so changes the caller makes before or during the transfer
        // change what is sent. A null list fails on the first hasMoreTransfers call.
        this.filesToTransfer = filesToSend;
        this.nextIndexToTransfer = 0; //begin with first file
    }
    
    /*==========================Methods===================================*/
    
    @Override
    public boolean closeStreamsAfterTransfer() {
        /*
         * we are using files here, so the file InputStream of the sender and
         * also the OutputStream of the receiver should be closed after using
         * them. Otherwise the files stay opened...
         */
        return true;
    }

    /**
     * An empty list reports no transfers from the start.
     */
    @Override
    public boolean hasMoreTransfers() {
        /*
         * if more elements left (based on the latest next called index) we 
         * have more transfers.
         */
        return filesToTransfer.size() > nextIndexToTransfer;
    }

    /**
     * Calling this after the last file throws IndexOutOfBoundsException. The index advances before
     * the file is opened, so a missing file is skipped on the next call.
     */
    @Override
    public TransferInputStream getNextTransferInputStream()
            throws FileNotFoundException {
        //next index will be increased after. Return now the file for the index
        //before (which was the old value)
        File f = filesToTransfer.get(nextIndexToTransfer++);
        // The stream is opened before the length is read. If the file changes in between, the
        // declared size may not match the bytes sent.
        return new TransferInputStream(new FileInputStream(f), f.length());
    }
    
    /**
     * Describes every file in list order, independent of transfer progress. For a missing file,
     * File.length() and lastModified() return 0.
     */
    public List<TransferMessages.FileDescription> getFileDescriptions() {
        List<TransferMessages.FileDescription> fileDescriptions = new ArrayList<>();
        TransferMessages.FileDescription.Builder descBuilder = null;
        for(File file: filesToTransfer) {
            descBuilder = TransferMessages.FileDescription.newBuilder();
            descBuilder.setName(file.getName());
            descBuilder.setLastModified(file.lastModified());
            descBuilder.setSize(file.length());
            fileDescriptions.add(descBuilder.build());
        }
        return fileDescriptions;
    }
}
